/*
 * Wraps a return code, a message and the JwlththfBean replies, which fit the list type of a
 * topic's setList.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of a topic's replies (1044).
 */
public class JwlththfBeanComm {
	private String returnCode;
	private String returnMessage;
	private List<JwlththfBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<JwlththfBean> getResult() {
		return result;
	}

}
