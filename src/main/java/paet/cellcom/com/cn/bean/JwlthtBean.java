/*
 * Carries one topic's id, title, author name, creation time text and body, plus a list of replies.
 * Because it is Serializable, it can travel in an Intent, and so can every JwlththfBean in its
 * list.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One forum topic; list holds the replies loaded on the device.
 */
public class JwlthtBean implements Serializable {
	private String tid;
	private String title;
	private String username;
	private String createtime;
	private String content;
	/**
	 * Stays null until setList is called.
	 */
	private List<JwlththfBean> list;

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<JwlththfBean> getList() {
		return list;
	}

	public void setList(List<JwlththfBean> list) {
		this.list = list;
	}

}
