// Stand-in for the maker's network library (cellcom.com.cn.net): the form fields of a request,
// with the files that make it multipart.
package cellcom.com.cn.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;

public class CellComAjaxParams {

	final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

	public void put(String name, String value) {
		params.put(name, value);
	}

	public void put(String name, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		files.put(name, file);
	}
}
