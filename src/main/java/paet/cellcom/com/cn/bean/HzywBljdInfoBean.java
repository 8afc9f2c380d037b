/*
 * Wraps a return code, a message and the HzywBljdResultBean rows of one progress lookup.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the application progress lookup (1007).
 */
public class HzywBljdInfoBean {
	private String returnCode;
	private String returnMessage;
	private List<HzywBljdResultBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<HzywBljdResultBean> getResult() {
		return result;
	}

}
