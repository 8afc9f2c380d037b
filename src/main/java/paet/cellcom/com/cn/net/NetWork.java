/*
 * Opens a GET connection with 15-second connect and read timeouts and returns the body stream only
 * when the status is 200.
 */
package paet.cellcom.com.cn.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetWork {

	/**
	 * The body of a GET of url; null on any failure.
	 */
	public static InputStream getInputStream(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any other status, such as 404, gives null, as does a connection failure caught
			// below; the caller must close a stream it gets.
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream() : null;
		} catch (IOException e) {
			return null;
		}
	}
}
