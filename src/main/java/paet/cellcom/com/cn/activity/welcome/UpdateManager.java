/*
 * Picks a writable folder for the new package and fetches a URL into a file on a daemon thread.
 * Progress and the outcome reach the caller through a callback posted to the main looper. The
 * returned HttpHandler is the only link between caller and thread: the loop checks its stop flag
 * between reads, and once it is stopped no success or failure is posted.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.tsz.afinal.http.HttpHandler;

import cellcom.com.cn.net.base.CellComHttpInterface;

/**
 * Finds a folder for the new APK and downloads it there.
 */
public class UpdateManager {

	/**
	 * A writable folder ending in "/": the app's external files folder, else its internal one;
	 * "" when there is none.
	 */
	public String createApkTarget(Context context) {
		File dir = context.getExternalFilesDir(null);
		// Falls back to the internal folder when there is no external folder, when it can't be
		// created or when it is not writable. mkdirs is tried only when the path is not already a
		// folder.
		if (dir == null || !(dir.isDirectory() || dir.mkdirs()) || !dir.canWrite()) {
			dir = context.getFilesDir();
		}
		if (dir == null || !dir.canWrite()) {
			return "";
		}
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * Downloads url into targetPath on a background thread, continuing a partial file when isResume.
	 * The callback runs on the main looper: onLoading(total, current) while it runs, then onSuccess
	 * or onFailure. stop() on the returned handler cancels it.
	 */
	public HttpHandler<File> downLoadApk(Context context, final String url, final String targetPath,
			final boolean isResume, final CellComHttpInterface.NetCallBack<File> callBack) {
		final HttpHandler<File> httpHandler = new HttpHandler<File>();
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// Runs on the calling thread, before the worker starts.
		callBack.onStart();
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(targetPath);
				try {
					// The resume offset is the existing file's size. For example, 40000 bytes
					// already on disk make the request ask for bytes=40000-.
					long current = isResume && file.exists() ? file.length() : 0;
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					if (current > 0) {
						conn.setRequestProperty("Range", "bytes=" + current + "-");
					}
					try {
						int code = conn.getResponseCode();
						if (code >= 400) {
							throw new IOException("HTTP " + code);
						}
						// A server that ignores the range sends the whole file again.
						if (code != HttpURLConnection.HTTP_PARTIAL) {
							// The server sent the whole file, so the file is overwritten from the
							// start instead of appended to.
							current = 0;
						}
						long length = conn.getContentLength();
						// The total counts the bytes already on disk, so 60000 more after 40000
						// gives 100000. An unknown length of -1 stays -1.
						final long total = length < 0 ? -1 : length + current;
						InputStream in = conn.getInputStream();
						// Appends only when the server honoured the range.
						OutputStream out = new FileOutputStream(file, current > 0);
						try {
							byte[] buffer = new byte[8192];
							int n;
							while (!httpHandler.isStop() && (n = in.read(buffer)) != -1) {
								out.write(buffer, 0, n);
								current += n;
								// Copied into a final variable so that each posted progress call
								// reports the count as of its own read.
								final long done = current;
								mainHandler.post(new Runnable() {
									@Override
									public void run() {
										// With no known total, done is passed for both arguments.
										callBack.onLoading(total < 0 ? done : total, done);
									}
								});
							}
						} finally {
							out.close();
							in.close();
						}
					} finally {
						conn.disconnect();
					}
					// A stopped download posts nothing, and the partial file stays on disk for a
					// later resume.
					if (!httpHandler.isStop()) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(file);
							}
						});
					}
				} catch (final IOException e) {
					if (!httpHandler.isStop()) {
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								// Uses toString when the exception has no message, so the text
								// passed is never null.
								callBack.onFailure(e, e.getMessage() != null ? e.getMessage() : e.toString());
							}
						});
					}
				}
			}
		}, "UpdateManager");
		thread.setDaemon(true);
		thread.start();
		return httpHandler;
	}
}
