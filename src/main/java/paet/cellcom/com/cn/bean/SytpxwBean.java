/*
 * Carries a reply's return code, message and Sytpxw list; with no setters and no value
 * constructor, the fields stay null unless set by reflection.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the home picture news (1046).
 */
public class SytpxwBean {
	private String returnCode;
	private String returnMessage;
	private List<Sytpxw> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<Sytpxw> getResult() {
		return result;
	}

}
