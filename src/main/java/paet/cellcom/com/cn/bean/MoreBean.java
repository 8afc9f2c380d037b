/*
 * Pairs a title with the drawable resource id that GroupAdapter shows beside it. With the no-arg
 * constructor, icon stays 0 until it is set.
 */
package paet.cellcom.com.cn.bean;

/**
 * One row of the title-bar menu.
 */
public class MoreBean {
	private String title;
	private int icon;

	public MoreBean() {
	}

	public MoreBean(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

}
