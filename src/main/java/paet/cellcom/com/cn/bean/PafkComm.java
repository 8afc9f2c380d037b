/*
 * Wraps a return code, a message and Pafk items. WybsListActivity reads it with Gson and appends
 * result only when returnCode is "1" and the list is not empty.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the notice and traffic lists.
 */
public class PafkComm {
	private String returnCode;
	private String returnMessage;
	private List<Pafk> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<Pafk> getResult() {
		return result;
	}

}
