/*
 * Serializable holder for three parallel groups of five strings, each group a car number followed
 * by four related values suffixed 1, 2 or 3. The static getWztp factory fills every field from the
 * matching getter of a GrzxUserInfoResultBean, so the two types must keep the same field set in
 * step.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;

public class Wztp implements Serializable{
    
    /**
     * First group; unlike carNo2 and carNo3, its car number field carries no numeric suffix even
     * though its companions end in 1.
     */
    private String carNo;
    private String CLWFZP1;
    private String CLWFZPBIG1;
    private String CLWFDD1;
    private String CLWFSJ1;
    
    /**
     * Second group, mirroring the first field for field with suffix 2.
     */
    private String carNo2;
    private String CLWFZP2;
    private String CLWFZPBIG2;
    private String CLWFDD2;
    private String CLWFSJ2;
    
    /**
     * Third group, mirroring the first with suffix 3.
     */
    private String carNo3;
    private String CLWFZP3;
    private String CLWFZPBIG3;
    private String CLWFDD3;
    private String CLWFSJ3;
    
	public String getCarNo() {
		return carNo;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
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
	public String getCarNo2() {
		return carNo2;
	}
	public void setCarNo2(String carNo2) {
		this.carNo2 = carNo2;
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
	public String getCarNo3() {
		return carNo3;
	}
	public void setCarNo3(String carNo3) {
		this.carNo3 = carNo3;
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
	 * Copies all fifteen values one at a time into a new instance, group by group; the String
	 * references are shared with the source, and a null argument throws NullPointerException at
	 * the first getter call.
	 */
	public static Wztp getWztp(GrzxUserInfoResultBean grzxUserInfoResultBean){
		Wztp tp = new Wztp();
		 tp.setCarNo(grzxUserInfoResultBean.getCarNo());
		 tp.setCLWFZP1(grzxUserInfoResultBean.getCLWFZP1());
		 tp.setCLWFZPBIG1(grzxUserInfoResultBean.getCLWFZPBIG1());
		 tp.setCLWFDD1(grzxUserInfoResultBean.getCLWFDD1());
		 tp.setCLWFSJ1(grzxUserInfoResultBean.getCLWFSJ1());
		 
		 tp.setCarNo2(grzxUserInfoResultBean.getCarNo2());
		 tp.setCLWFZP2(grzxUserInfoResultBean.getCLWFZP2());
		 tp.setCLWFZPBIG2(grzxUserInfoResultBean.getCLWFZPBIG2());
		 tp.setCLWFDD2(grzxUserInfoResultBean.getCLWFDD2());
		 tp.setCLWFSJ2(grzxUserInfoResultBean.getCLWFSJ2());
		 
		 tp.setCarNo3(grzxUserInfoResultBean.getCarNo3());
		 tp.setCLWFZP3(grzxUserInfoResultBean.getCLWFZP3());
		 tp.setCLWFZPBIG3(grzxUserInfoResultBean.getCLWFZPBIG3());
		 tp.setCLWFDD3(grzxUserInfoResultBean.getCLWFDD3());
		 tp.setCLWFSJ3(grzxUserInfoResultBean.getCLWFSJ3());
		 
		 return tp;
	}
}
