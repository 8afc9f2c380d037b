/*
 * Holds a reply's author name and text. It is Serializable so that it can sit in a JwlthtBean's
 * list when that topic is serialized.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;

/**
 * One reply to a forum topic.
 */
public class JwlththfBean implements Serializable {
	private String username;
	private String content;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

}
