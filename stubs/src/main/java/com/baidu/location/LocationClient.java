// Stand-in for the Baidu location SDK (com.baidu.location), a device stand-in: it reports the last
// position that Android's LocationManager knows (GPS or network provider) to its listeners on the
// main looper, once at start() and then every scan span while started, and on requestLocation().
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocationClient {

	private final Context context;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private LocationClientOption option = new LocationClientOption();

	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * Takes effect on the next scan, since lastKnown reads the current option each time; only the
	 * GPS switch, scan span and priority matter here.
	 */
	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	/**
	 * Always returns 0 and posts a delivery even when the client was never started, unlike the
	 * Baidu SDK, which returns a non-zero code such as 1 when the service is not started.
	 */
	public int requestLocation() {
		handler.post(this::deliver);
		return 0;
	}

	private void deliver() {
		Location fix = lastKnown();
		if (fix == null) {
			return;
		}
		BDLocation location = new BDLocation(fix.getLatitude(), fix.getLongitude(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(fix.getTime())), address(fix));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
			// onReceivePoi is called with every fix here, whereas the Baidu SDK calls it only with
			// the answer to a POI request.
			listener.onReceivePoi(location);
		}
	}

	private Location lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		String[] providers = option.priority == LocationClientOption.NetWorkFirst
				? new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }
				: new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };
		for (String provider : providers) {
			if (provider.equals(LocationManager.GPS_PROVIDER) && !option.openGps) {
				continue;
			}
			try {
				Location fix = manager.getLastKnownLocation(provider);
				if (fix != null) {
					return fix;
				}
			} catch (RuntimeException e) {
				// no such provider, or no permission: try the next one
			}
		}
		return null;
	}

	/** The geocoder's address lines, else the coordinates as "lat,lng". */
	private String address(Location fix) {
		try {
			List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
				StringBuilder text = new StringBuilder();
				for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
					text.append(found.get(0).getAddressLine(i));
				}
				return text.toString();
			}
		} catch (Exception e) {
			// no geocoder answer: fall back to the coordinates
		}
		return fix.getLatitude() + "," + fix.getLongitude();
	}
}
