/*
 * Wraps a return code, a message and a list of GrzxUserInfoResultBean rows. The same shape serves
 * both lookups.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the user profile (1061) and of the vehicle lookup (1070).
 */
public class GrzxUserInfoBean {
	private String returnCode;
	private String returnMessage;
	private List<GrzxUserInfoResultBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<GrzxUserInfoResultBean> getResult() {
		return result;
	}

}
