/*
 * Copies an input stream into a file under external storage in 8 KB chunks and returns that file.
 */
package paet.cellcom.com.cn.net;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

	/**
	 * Stores the stream under the app's folder on external storage, at the path key (e.g.
	 * "/upload/a.jpg"), and returns that file.
	 */
	public static File saveFile(String key, InputStream in) {
		// key is joined straight after "paet" with no separator, so it should start with a slash;
		// "a.jpg" would give the file "paeta.jpg".
		File file = new File(Environment.getExternalStorageDirectory(), "paet" + key);
		// Creates any missing folders; the boolean result is ignored, and a folder that can't be
		// made shows up as the IOException caught below.
		file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// read returns -1 at end of stream; the input stream is not closed here, so the caller
			// keeps it.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}
}
