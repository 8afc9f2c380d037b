/*
 * Plain Serializable holder for an int id and five String values; it has no XML annotations, so it
 * is filled through its setters.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;

public class Jqyw implements Serializable {
	/**
	 * An int, so it reads 0 until setId is called, while the String fields read null.
	 */
	private int id;
	private String HZBH;
	private String GDDH;
	private String SJHM;
	private String BJSJ;
	private String AJXQ;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getHZBH() {
		return HZBH;
	}

	public void setHZBH(String hZBH) {
		HZBH = hZBH;
	}

	public String getGDDH() {
		return GDDH;
	}

	public void setGDDH(String gDDH) {
		GDDH = gDDH;
	}

	public String getSJHM() {
		return SJHM;
	}

	public void setSJHM(String sJHM) {
		SJHM = sJHM;
	}

	public String getBJSJ() {
		return BJSJ;
	}

	public void setBJSJ(String bJSJ) {
		BJSJ = bJSJ;
	}

	public String getAJXQ() {
		return AJXQ;
	}

	public void setAJXQ(String aJXQ) {
		AJXQ = aJXQ;
	}
}
