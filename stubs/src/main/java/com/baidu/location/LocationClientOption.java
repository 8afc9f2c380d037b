// Stand-in for the Baidu location SDK (com.baidu.location): the options of a LocationClient. The
// stand-in uses the GPS switch, the scan span and the provider priority; the rest is accepted only.
package com.baidu.location;

public class LocationClientOption {

	public static final int NetWorkFirst = 2;

	boolean openGps;

	int scanSpan;

	int priority;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * Ignored, so fixes keep the provider's own coordinates, while the Baidu SDK converts them to
	 * this type.
	 */
	public void setCoorType(String coorType) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
	}

	public void setAddrType(String addrType) {
	}

	public void setPoiNumber(int poiNumber) {
	}

	public void disableCache(boolean disable) {
	}
}
