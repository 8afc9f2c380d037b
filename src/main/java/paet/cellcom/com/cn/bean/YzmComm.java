/*
 * Carries a reply's return code, message and Yzm list; there are no setters, so the fields stay
 * null unless set by reflection.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the SMS code request (1030).
 */
public class YzmComm {
	private String returnCode;
	private String returnMessage;
	private List<Yzm> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<Yzm> getResult() {
		return result;
	}

}
