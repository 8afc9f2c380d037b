/*
 * Wraps a return code, a message and the JgywWzResultBean rows that both violation lookups share.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the violation lookups (1028, 1029).
 */
public class JgywWzInfoBean {
	private String returnCode;
	private String returnMessage;
	private List<JgywWzResultBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<JgywWzResultBean> getResult() {
		return result;
	}

}
