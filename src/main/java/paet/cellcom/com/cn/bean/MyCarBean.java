/*
 * Plain holder of four car text values, built either empty and filled by setters or all at once
 * through the four-argument constructor.
 */
package paet.cellcom.com.cn.bean;

public class MyCarBean {
	private String carType;
	private String carNum;
	private String carid;
	private String carengine;
	public String getCarType() {
		return carType;
	}
	public void setCarType(String carType) {
		this.carType = carType;
	}
	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public String getCarid() {
		return carid;
	}
	public void setCarid(String carid) {
		this.carid = carid;
	}
	public String getCarengine() {
		return carengine;
	}
	public void setCarengine(String carengine) {
		this.carengine = carengine;
	}
	public MyCarBean() {
		super();
	}
	/**
	 * Argument order is carType, carNum, carid, carengine; all are Strings, so swapped arguments
	 * still compile.
	 */
	public MyCarBean(String carType, String carNum, String carid, String carengine) {
		super();
		this.carType = carType;
		this.carNum = carNum;
		this.carid = carid;
		this.carengine = carengine;
	}
	
}
