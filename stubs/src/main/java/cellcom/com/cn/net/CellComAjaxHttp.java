// Stand-in for the maker's network library (cellcom.com.cn.net): form or multipart requests over
// HttpURLConnection on a small shared executor, with the callbacks run on the main looper.
package cellcom.com.cn.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cellcom.com.cn.net.base.CellComHttpInterface;

public class CellComAjaxHttp {

	public enum HttpWayMode {
		POST, GET
	}

	private static final int TIMEOUT = 15000;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, r -> {
		Thread thread = new Thread(r, "CellComAjaxHttp");
		thread.setDaemon(true);
		return thread;
	});

	public void send(final String url, final CellComAjaxParams params, final HttpWayMode mode,
			final CellComHttpInterface.NetCallBack<CellComAjaxResult> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		EXECUTOR.execute(() -> {
			try {
				String body = request(url, params, mode);
				main.post(() -> callBack.onSuccess(new CellComAjaxResult(body)));
			} catch (Exception e) {
				String msg = e.getMessage() != null ? e.getMessage() : e.toString();
				main.post(() -> callBack.onFailure(e, msg));
			}
		});
	}

	public Object sendSync(String url, CellComAjaxParams params, HttpWayMode mode) {
		try {
			return request(url, params, mode);
		} catch (Exception e) {
			return null;
		}
	}

	private static String request(String url, CellComAjaxParams params, HttpWayMode mode) throws IOException {
		if (params == null) {
			params = new CellComAjaxParams();
		}
		String query = encode(params.params);
		if (mode == HttpWayMode.GET && !query.isEmpty()) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		try {
			if (mode == HttpWayMode.POST) {
				conn.setDoOutput(true);
				if (params.files.isEmpty()) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = conn.getOutputStream()) {
						out.write(query.getBytes(StandardCharsets.UTF_8));
					}
				} else {
					String boundary = "----CellComBoundary" + System.nanoTime();
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					try (OutputStream out = conn.getOutputStream()) {
						writeMultipart(out, boundary, params);
					}
				}
			}
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
			try (InputStream in = conn.getInputStream()) {
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				in.transferTo(body);
				return body.toString(charset(conn.getContentType()));
			}
		} finally {
			conn.disconnect();
		}
	}

	private static String encode(Map<String, String> fields) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
		}
		return sb.toString();
	}

	private static void writeMultipart(OutputStream out, String boundary, CellComAjaxParams params) throws IOException {
		for (Map.Entry<String, String> e : params.params.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n"
					+ "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n")
					.getBytes(StandardCharsets.UTF_8));
		}
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
					+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			Files.copy(e.getValue().toPath(), out);
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}
