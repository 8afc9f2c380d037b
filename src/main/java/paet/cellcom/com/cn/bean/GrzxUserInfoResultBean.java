/*
 * Holds one user-profile result read by the Simple XML framework: each field is filled from the
 * XML element whose name equals the field name, and every element is optional, so a missing one
 * leaves its field null. The fields come in repeated groups: JSZ, carNo, FDJH, HPZL, SFZH and DABH
 * appear three times with no suffix, 2 and 3, CJH twice, and CLWFZP, CLWFZPBIG, CLWFDD and CLWFSJ
 * three times with suffixes 1 to 3, beside single phoneNo, userName, SCORE, LEVEL and LEVELID
 * values. Every value is a String and the accessors only read or write their field.
 */
package paet.cellcom.com.cn.bean;

import org.simpleframework.xml.Element;

public class GrzxUserInfoResultBean {
	/**
	 * Without required = false, Simple would fail the whole read when this element is absent; here
	 * the field just stays null.
	 */
	@Element(required = false)
	private String phoneNo;

	@Element(required = false)
	private String userName;

	@Element(required = false)
	private String JSZ;

	@Element(required = false)
	private String carNo;

	@Element(required = false)
	private String FDJH;

	@Element(required = false)
	private String HPZL;

	@Element(required = false)
	private String SFZH;

	@Element(required = false)
	private String DABH;

	/**
	 * Second group, parallel to JSZ through DABH above; code that shows the second entry must use
	 * these suffixed fields, not the unsuffixed ones.
	 */
	@Element(required = false)
	private String JSZ2;

	@Element(required = false)
	private String carNo2;

	@Element(required = false)
	private String FDJH2;

	@Element(required = false)
	private String HPZL2;

	@Element(required = false)
	private String SFZH2;

	@Element(required = false)
	private String DABH2;

	/**
	 * Third group, same shape as the two before it.
	 */
	@Element(required = false)
	private String JSZ3;

	@Element(required = false)
	private String carNo3;

	@Element(required = false)
	private String FDJH3;

	@Element(required = false)
	private String HPZL3;

	@Element(required = false)
	private String SFZH3;

	@Element(required = false)
	private String DABH3;

	/**
	 * CJH has only an unsuffixed and a 2 variant; there is no CJH3, so the third group has no
	 * matching value here.
	 */
	@Element(required = false)
	private String CJH;

	@Element(required = false)
	private String CJH2;

	/**
	 * SCORE, LEVEL and LEVELID are kept as text; callers that need numbers must parse them and
	 * handle null.
	 */
	@Element(required = false)
	private String SCORE;

	@Element(required = false)
	private String LEVEL;

	@Element(required = false)
	private String LEVELID;

	/**
	 * Start of three CLWF groups of four fields each (ZP, ZPBIG, DD, SJ), numbered 1 to 3; the
	 * number ties the four fields of one group together.
	 */
	@Element(required = false)
	private String CLWFZP1;

	@Element(required = false)
	private String CLWFZPBIG1;

	@Element(required = false)
	private String CLWFDD1;

	@Element(required = false)
	private String CLWFSJ1;

	@Element(required = false)
	private String CLWFZP2;

	@Element(required = false)
	private String CLWFZPBIG2;

	@Element(required = false)
	private String CLWFDD2;

	@Element(required = false)
	private String CLWFSJ2;

	@Element(required = false)
	private String CLWFZP3;

	@Element(required = false)
	private String CLWFZPBIG3;

	@Element(required = false)
	private String CLWFDD3;

	@Element(required = false)
	private String CLWFSJ3;

	/**
	 * Accessors do no checks or conversion: any getter may return null for an element missing from
	 * the XML.
	 */
	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getJSZ() {
		return JSZ;
	}

	public void setJSZ(String jSZ) {
		JSZ = jSZ;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getFDJH() {
		return FDJH;
	}

	public void setFDJH(String fDJH) {
		FDJH = fDJH;
	}

	public String getHPZL() {
		return HPZL;
	}

	public void setHPZL(String hPZL) {
		HPZL = hPZL;
	}

	public String getSFZH() {
		return SFZH;
	}

	public void setSFZH(String sFZH) {
		SFZH = sFZH;
	}

	public String getDABH() {
		return DABH;
	}

	public void setDABH(String dABH) {
		DABH = dABH;
	}

	public String getJSZ2() {
		return JSZ2;
	}

	public void setJSZ2(String jSZ2) {
		JSZ2 = jSZ2;
	}

	public String getCarNo2() {
		return carNo2;
	}

	public void setCarNo2(String carNo2) {
		this.carNo2 = carNo2;
	}

	public String getFDJH2() {
		return FDJH2;
	}

	public void setFDJH2(String fDJH2) {
		FDJH2 = fDJH2;
	}

	public String getHPZL2() {
		return HPZL2;
	}

	public void setHPZL2(String hPZL2) {
		HPZL2 = hPZL2;
	}

	public String getSFZH2() {
		return SFZH2;
	}

	public void setSFZH2(String sFZH2) {
		SFZH2 = sFZH2;
	}

	public String getDABH2() {
		return DABH2;
	}

	public void setDABH2(String dABH2) {
		DABH2 = dABH2;
	}

	public String getJSZ3() {
		return JSZ3;
	}

	public void setJSZ3(String jSZ3) {
		JSZ3 = jSZ3;
	}

	public String getCarNo3() {
		return carNo3;
	}

	public void setCarNo3(String carNo3) {
		this.carNo3 = carNo3;
	}

	public String getFDJH3() {
		return FDJH3;
	}

	public void setFDJH3(String fDJH3) {
		FDJH3 = fDJH3;
	}

	public String getHPZL3() {
		return HPZL3;
	}

	public void setHPZL3(String hPZL3) {
		HPZL3 = hPZL3;
	}

	public String getSFZH3() {
		return SFZH3;
	}

	public void setSFZH3(String sFZH3) {
		SFZH3 = sFZH3;
	}

	public String getDABH3() {
		return DABH3;
	}

	public void setDABH3(String dABH3) {
		DABH3 = dABH3;
	}

	public String getSCORE() {
		return SCORE;
	}

	public void setSCORE(String sCORE) {
		SCORE = sCORE;
	}

	public String getLEVEL() {
		return LEVEL;
	}

	public void setLEVEL(String lEVEL) {
		LEVEL = lEVEL;
	}

	public String getLEVELID() {
		return LEVELID;
	}

	public void setLEVELID(String lEVELID) {
		LEVELID = lEVELID;
	}

	public String getCLWFZP1() {
		return CLWFZP1;
	}

	public void setCLWFZP1(String cLWFZP1) {
		CLWFZP1 = cLWFZP1;
	}

	public String getCLWFZPBIG1() {
		return CLWFZPBIG1;
	}

	public void setCLWFZPBIG1(String cLWFZPBIG1) {
		CLWFZPBIG1 = cLWFZPBIG1;
	}

	public String getCLWFDD1() {
		return CLWFDD1;
	}

	public void setCLWFDD1(String cLWFDD1) {
		CLWFDD1 = cLWFDD1;
	}

	public String getCLWFSJ1() {
		return CLWFSJ1;
	}

	public void setCLWFSJ1(String cLWFSJ1) {
		CLWFSJ1 = cLWFSJ1;
	}

	public String getCLWFZP2() {
		return CLWFZP2;
	}

	public void setCLWFZP2(String cLWFZP2) {
		CLWFZP2 = cLWFZP2;
	}

	public String getCLWFZPBIG2() {
		return CLWFZPBIG2;
	}

	public void setCLWFZPBIG2(String cLWFZPBIG2) {
		CLWFZPBIG2 = cLWFZPBIG2;
	}

	public String getCLWFDD2() {
		return CLWFDD2;
	}

	public void setCLWFDD2(String cLWFDD2) {
		CLWFDD2 = cLWFDD2;
	}

	public String getCLWFSJ2() {
		return CLWFSJ2;
	}

	public void setCLWFSJ2(String cLWFSJ2) {
		CLWFSJ2 = cLWFSJ2;
	}

	public String getCLWFZP3() {
		return CLWFZP3;
	}

	public void setCLWFZP3(String cLWFZP3) {
		CLWFZP3 = cLWFZP3;
	}

	public String getCLWFZPBIG3() {
		return CLWFZPBIG3;
	}

	public void setCLWFZPBIG3(String cLWFZPBIG3) {
		CLWFZPBIG3 = cLWFZPBIG3;
	}

	public String getCLWFDD3() {
		return CLWFDD3;
	}

	public void setCLWFDD3(String cLWFDD3) {
		CLWFDD3 = cLWFDD3;
	}

	public String getCLWFSJ3() {
		return CLWFSJ3;
	}

	public void setCLWFSJ3(String cLWFSJ3) {
		CLWFSJ3 = cLWFSJ3;
	}

	/**
	 * Here the CJH getters come before their setters, unlike the pattern above; the fields behave
	 * the same.
	 */
	public String getCJH() {
		return CJH;
	}

	public String getCJH2() {
		return CJH2;
	}

	public void setCJH2(String cJH2) {
		CJH2 = cJH2;
	}

	public void setCJH(String cJH) {
		CJH = cJH;
	}

}
