/*
 * A mutable holder of four strings, title, zs, tipt and des, each with a getter and a setter and
 * no checks; all of them start null.
 */
package paet.cellcom.com.cn.bean;

/**
 * One weather index row.
 */
public class WeatherZsBean {
	private String title;
	private String zs;
	private String tipt;
	private String des;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getZs() {
		return zs;
	}

	public void setZs(String zs) {
		this.zs = zs;
	}

	public String getTipt() {
		return tipt;
	}

	public void setTipt(String tipt) {
		this.tipt = tipt;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

}
