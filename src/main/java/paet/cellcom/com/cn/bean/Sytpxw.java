/*
 * Holds one picture-news item with getters only. The picture arrives as text, so it must be
 * decoded before it can be shown.
 */
package paet.cellcom.com.cn.bean;

import java.util.Date;

/**
 * One home picture-news item; pic is the picture as Base64.
 */
public class Sytpxw {
	private String title;
	private String content;
	private String author;
	private Date createtime;
	private String pic;
	private String type;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getAuthor() {
		return author;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public String getPic() {
		return pic;
	}

	public String getType() {
		return type;
	}

}
