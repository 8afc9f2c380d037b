/*
 * A mutable pair of strings, name and num, built empty for the setters or filled at once by the
 * two-argument constructor; num is kept as text and never parsed.
 */
package paet.cellcom.com.cn.bean;

/**
 * One paper and its number.
 */
public class WdzjNumberBean {
	private String name;
	private String num;

	public WdzjNumberBean() {
	}

	public WdzjNumberBean(String name, String num) {
		this.name = name;
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
