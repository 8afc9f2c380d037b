/*
 * Plain data holder for one result page: a string next-page flag, a timestamp string, a total
 * count, one user object and a list of info entries, each exposed through a getter and setter.
 */
package paet.cellcom.com.cn.bean;

import java.util.ArrayList;
import java.util.List;

public class TengXunResultDataBean {

	private String hasnext;
	public String getHasnext() {
		return hasnext;
	}
	public void setHasnext(String hasnext) {
		this.hasnext = hasnext;
	}

	private String timestamp;
	private int totalnum;
	/**
	 * user and info start as fresh empty objects, so their getters return non-null until a setter
	 * is given null; setInfo keeps the caller's list itself, not a copy.
	 */
	private TengXunResultUserBean user = new TengXunResultUserBean();
	private List<TengXunResultInfoBean> info = new ArrayList<TengXunResultInfoBean>();


	public int getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public TengXunResultUserBean getUser() {
		return user;
	}

	public void setUser(TengXunResultUserBean user) {
		this.user = user;
	}

	public List<TengXunResultInfoBean> getInfo() {
		return info;
	}

	public void setInfo(List<TengXunResultInfoBean> info) {
		this.info = info;
	}
	
	
}
