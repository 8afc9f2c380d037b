/*
 * Wraps a return code, a message and a flat list of MypcOption rows.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of a survey's questions, one row per option (1052).
 */
public class MypcOptionBean {
	private String returnCode;
	private String returnMessage;
	private List<MypcOption> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<MypcOption> getResult() {
		return result;
	}

}
