/*
 * Maps one row of the local table dlspkz through the afinal annotations, with each field stored as
 * a column.
 */
package paet.cellcom.com.cn.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A stored road or campus snapshot, looked up by picture name.
 */
@Table(name = "dlspkz")
public class Dlspkz {
	/**
	 * Marked as the key column, so stored snapshots are told apart by id rather than by picname.
	 */
	@Id
	private int id;
	private String picname;
	private String picpath;
	private String loca;
	private String fid;
	private String flag;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getPicpath() {
		return picpath;
	}

	public void setPicpath(String picpath) {
		this.picpath = picpath;
	}

	public String getLoca() {
		return loca;
	}

	public void setLoca(String loca) {
		this.loca = loca;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
