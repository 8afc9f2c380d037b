/*
 * Wraps a return code, a message and the RoadVideoPicBean snapshots that the three lookups share.
 */
package paet.cellcom.com.cn.bean;

import java.util.List;

/**
 * Reply envelope of the snapshot lists (1047, 1048, 1057).
 */
public class RoadVideoPicInfoBean {
	private String returnCode;
	private String returnMessage;
	private List<RoadVideoPicBean> result;

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public List<RoadVideoPicBean> getResult() {
		return result;
	}

}
