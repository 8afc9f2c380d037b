/*
 * Wraps a return code, a message and Login elements whose result string carries the outcome.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of a status operation (login, register, submissions).
 */
public class LoginComm {
	private String returnCode;
	private String returnMessage;
	private List<Login> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<Login> getResult() {
		return result;
	}

}
