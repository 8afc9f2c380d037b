/*
 * Serializable record with an int id and eight string fields, annotated for the afinal SQLite
 * mapper as table wdcl and accessed only through plain getters and setters.
 */
package paet.cellcom.com.cn.bean;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "wdcl")
public class Wdcl implements Serializable{
     
     @Id  
     private int id;
     private String account;
     private String no;
     private String JSZ;
     private String carNo;
     private String FDJH;
     private String HPZL;
     
     private String DABH;
     private String CJH;
     
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getNo() {
		return no;
	}
	public void setNo(String no) {
		this.no = no;
	}
	public String getJSZ() {
		return JSZ;
	}
	/**
	 * The parameter differs from the field only in letter case, so the bare assignment targets the
	 * field; the other upper-case setters here rely on the same rule.
	 */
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
	public String getDABH() {
		return DABH;
	}
	public void setDABH(String dABH) {
		DABH = dABH;
	}
	public String getCJH() {
		return CJH;
	}
	public void setCJH(String cJH) {
		CJH = cJH;
	}
     
     
}
