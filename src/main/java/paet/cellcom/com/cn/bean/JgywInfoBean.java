/*
 * Wraps a return code, a message and JgywResultBean elements, each holding one looked-up string.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of a traffic-police or household lookup.
 */
public class JgywInfoBean {
	private String returnCode;
	private String returnMessage;
	private List<JgywResultBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<JgywResultBean> getResult() {
		return result;
	}

}
