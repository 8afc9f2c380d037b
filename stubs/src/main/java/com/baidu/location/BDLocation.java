// Stand-in for the Baidu location SDK (com.baidu.location): one position fix.
package com.baidu.location;

public class BDLocation {

	private final double latitude;

	private final double longitude;

	private final String time;

	private final String addrStr;

	public BDLocation(double latitude, double longitude, String time, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.time = time;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** When the fix was taken, as yyyy-MM-dd HH:mm:ss. */
	public String getTime() {
		return time;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
