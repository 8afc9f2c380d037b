// Stand-in for the Afinal library (net.tsz.afinal): GET requests over HttpURLConnection on a
// background thread, with the callback run on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

	private String charset = "UTF-8";

	public void configCharset(String charSet) {
		charset = charSet;
	}

	public void get(final String url, final AjaxParams params, final AjaxCallBack<Object> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		// Each request gets its own daemon thread here, where Afinal runs requests on a shared
		// thread pool.
		Thread thread = new Thread(() -> {
			int code = 0;
			try {
				String query = params == null ? "" : params.getParamString(charset);
				String full = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
				HttpURLConnection conn = (HttpURLConnection) new URL(full).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				try {
					code = conn.getResponseCode();
					if (code >= 400) {
						throw new IOException("HTTP " + code);
					}
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						in.transferTo(body);
					}
					String text = body.toString(charset);
					main.post(() -> callBack.onSuccess(text));
				} finally {
					conn.disconnect();
				}
			} catch (Exception e) {
				int errorNo = code;
				main.post(() -> callBack.onFailure(e, errorNo, String.valueOf(e.getMessage())));
			}
		}, "FinalHttp");
		thread.setDaemon(true);
		thread.start();
	}
}
