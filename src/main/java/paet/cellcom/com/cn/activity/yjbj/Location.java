/*
 * Holds the one location client for the whole app. onCreate creates it and registers a single
 * listener that forwards each fix to whatever text view and listener a screen has placed in mTv
 * and locationListener. No start call is made here.
 */
package paet.cellcom.com.cn.activity.yjbj;

import android.app.Application;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

/**
 * The application: it holds the one location client that the reporting screens share, writes
 * each fix's address into the screen's location view and hands the fix to the screen's listener.
 */
public class Location extends Application {
	public LocationClient mLocationClient;
	/**
	 * Set by a screen to show addresses. While it is null, the address is not shown anywhere.
	 */
	public TextView mTv;
	public LocationListener locationListener;

	public interface LocationListener {
		void onReceiveLocation(BDLocation location);

		void onReceivePoi(BDLocation poiLocation);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mLocationClient = new LocationClient(getApplicationContext());
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Both targets are optional and are checked on every fix, so a screen can clear
				// them when it leaves.
				if (mTv != null) {
					mTv.setText(location.getAddrStr());
				}
				if (locationListener != null) {
					locationListener.onReceiveLocation(location);
				}
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				if (locationListener != null) {
					locationListener.onReceivePoi(poiLocation);
				}
			}
		});
	}
}
