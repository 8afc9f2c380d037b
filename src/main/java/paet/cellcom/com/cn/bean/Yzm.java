/*
 * Serializable holder for a single string value with getter and setter.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;

public class Yzm implements Serializable{
	private String YZM;

	public String getYZM() {
		return YZM;
	}

	public void setYZM(String yZM) {
		YZM = yZM;
	}
	
	
}
