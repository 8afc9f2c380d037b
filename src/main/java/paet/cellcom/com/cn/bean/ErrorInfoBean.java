/*
 * Carries a reply's return code and message with a list of ErrorBean elements. It has getters only
 * and no setters.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of a status operation.
 */
public class ErrorInfoBean {
	private String returnCode;
	private String returnMessage;
	private List<ErrorBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<ErrorBean> getResult() {
		return result;
	}

}
