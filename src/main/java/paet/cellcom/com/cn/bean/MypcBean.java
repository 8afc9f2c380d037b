/*
 * Wraps a return code, a message and the Mypc categories that MypcListAdapter shows.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the survey and service category lists (1049, 1051).
 */
public class MypcBean {
	private String returnCode;
	private String returnMessage;
	private List<Mypc> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<Mypc> getResult() {
		return result;
	}

}
