/*
 * Serves both as a row of the local afinal table pafk and as a list item read from a reply.
 * Because it is Serializable, it can be passed in an Intent.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;
import java.util.Date;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * One notice or traffic item, stored in the local table pafk; isread "N" marks it new.
 */
@Table(name = "pafk")
public class Pafk implements Serializable {
	/**
	 * The key column of the pafk table.
	 */
	@Id
	private int id;
	private String title;
	private String content;
	private String author;
	/**
	 * Kept as a Date so that each screen picks its own format. WybsListActivity shows it as
	 * yyyy-MM-dd.
	 */
	private Date commitDatetime;
	private String isread;
	private String CLWID;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public Date getCommitDatetime() {
		return commitDatetime;
	}

	public void setCommitDatetime(Date commitDatetime) {
		this.commitDatetime = commitDatetime;
	}

	public String getIsread() {
		return isread;
	}

	public void setIsread(String isread) {
		this.isread = isread;
	}

	public String getCLWID() {
		return CLWID;
	}

	public void setCLWID(String cLWID) {
		this.CLWID = cLWID;
	}

}
