/*
 * Wraps a return code, a message and the Jqyw rows that the incident lookups return.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the police-incident lookups (1062-1064).
 */
public class JqywComm {
	private String returnCode;
	private String returnMessage;
	private List<Jqyw> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<Jqyw> getResult() {
		return result;
	}

}
