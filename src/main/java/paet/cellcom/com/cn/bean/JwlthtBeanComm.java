/*
 * Wraps a return code, a message and a list of JwlthtBean topics.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the forum topics (1043).
 */
public class JwlthtBeanComm {
	private String returnCode;
	private String returnMessage;
	private List<JwlthtBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<JwlthtBean> getResult() {
		return result;
	}

}
