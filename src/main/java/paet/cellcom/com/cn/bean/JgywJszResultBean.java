/*
 * Holds one result record that Simple XML fills from child elements named exactly like its fields,
 * exposed through plain getters and setters.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;

public class JgywJszResultBean {
	@Element(required = false)
	private String JSZH;// 驾驶证号
	@Element(required = false)
	private String XM;// 驾驶人姓名
	/**
	 * Stored as a string, so any arithmetic on it must parse it first; an absent element leaves it
	 * null.
	 */
	@Element(required = false)
	private String LJJF;// 累计记分
	@Element(required = false)
	private String DABH;// 档案编号
	/**
	 * The two validity bounds are separate optional strings; nothing here checks their format or
	 * that one comes before the other.
	 */
	@Element(required = false)
	private String YXQS;// 有效起始（有效期从）
	@Element(required = false)
	private String YXQZ;// 有效截止（有效期止）
	@Element(required = false)
	private String JSZZT;// 驾驶证状态
	public String getLJJF() {
		return LJJF;
	}
	public void setLJJF(String lJJF) {
		LJJF = lJJF;
	}
	public String getJSZH() {
		return JSZH;
	}
	public void setJSZH(String jSZH) {
		JSZH = jSZH;
	}
	public String getXM() {
		return XM;
	}
	public void setXM(String xM) {
		XM = xM;
	}
	public String getDABH() {
		return DABH;
	}
	public void setDABH(String dABH) {
		DABH = dABH;
	}
	public String getYXQS() {
		return YXQS;
	}
	public void setYXQS(String yXQS) {
		YXQS = yXQS;
	}
	public String getYXQZ() {
		return YXQZ;
	}
	public void setYXQZ(String yXQZ) {
		YXQZ = yXQZ;
	}
	public String getJSZZT() {
		return JSZZT;
	}
	public void setJSZZT(String jSZZT) {
		JSZZT = jSZZT;
	}

}
