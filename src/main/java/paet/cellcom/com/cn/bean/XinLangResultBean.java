/*
 * Result holder extending the imported BaseVO model class, carrying a long total count and a list
 * of status beans.
 */
package paet.cellcom.com.cn.bean;

import com.tencent.weibo.sdk.android.model.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class XinLangResultBean extends BaseVO{

	private long total_number;

	public long getTotal_number() {
		return total_number;
	}

	public void setTotal_number(long total_number) {
		this.total_number = total_number;
	}
	
	/**
	 * Starts as an empty list, so getStatuses returns non-null until setStatuses is given null.
	 */
	private List<XinLangResultStatusBean> statuses = new ArrayList<XinLangResultStatusBean>();

	public List<XinLangResultStatusBean> getStatuses() {
		return statuses;
	}

	public void setStatuses(List<XinLangResultStatusBean> statuses) {
		this.statuses = statuses;
	}
}
