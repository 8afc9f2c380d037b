/*
 * Holds one result record read from XML by the Simple XML framework, filling each annotated field
 * from the child element of the same name. The getters and setters pass the values on as plain
 * strings, with no conversion or checks.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;

public class JgywJdcResultBean {
	/**
	 * Because required is false, a missing element leaves the field null instead of failing the
	 * whole read; every field here works the same way.
	 */
	@Element(required = false)
	private String HPHM;// 号牌号码
	@Element(required = false)
	private String HPZL;// 号牌种类
	@Element(required = false)
	private String ZWPP;// 中文品牌
	@Element(required = false)
	private String PPXH;// 车辆品牌型号
	@Element(required = false)
	private String JDCZT;// 机动车状态
	@Element(required = false)
	private String SYR;// 所有人
	@Element(required = false)
	private String SFZH;// 所有人证件号码
	@Element(required = false)
	private String XCNSRQ;// 最近一次年检续审日期

	/**
	 * Kept as text like the rest, so a numeric value is never parsed or checked during the read.
	 */
	@Element(required = false)
	private String PL;// 排量

	public String getHPHM() {
		return HPHM;
	}

	public void setHPHM(String hPHM) {
		HPHM = hPHM;
	}

	public String getHPZL() {
		return HPZL;
	}

	public void setHPZL(String hPZL) {
		HPZL = hPZL;
	}

	public String getZWPP() {
		return ZWPP;
	}

	public void setZWPP(String zWPP) {
		ZWPP = zWPP;
	}

	public String getPPXH() {
		return PPXH;
	}

	public void setPPXH(String pPXH) {
		PPXH = pPXH;
	}

	public String getJDCZT() {
		return JDCZT;
	}

	public void setJDCZT(String jDCZT) {
		JDCZT = jDCZT;
	}

	public String getSYR() {
		return SYR;
	}

	public void setSYR(String sYR) {
		SYR = sYR;
	}

	public String getSFZH() {
		return SFZH;
	}

	public void setSFZH(String sFZH) {
		SFZH = sFZH;
	}

	public String getXCNSRQ() {
		return XCNSRQ;
	}

	public void setXCNSRQ(String xCNSRQ) {
		XCNSRQ = xCNSRQ;
	}

	public String getPL() {
		return PL;
	}

	public void setPL(String pL) {
		PL = pL;
	}

}
