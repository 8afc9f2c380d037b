// Stand-in for the Afinal library (net.tsz.afinal): the query fields of a FinalHttp request.
package net.tsz.afinal.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * Only string fields are held; Afinal's AjaxParams also takes files and streams for uploads.
	 */
	public void put(String key, String value) {
		params.put(key, value);
	}

	/** The fields URL-encoded in the given charset, as {@code a=1&b=2}. */
	public String getParamString(String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
					.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), charset));
		}
		return sb.toString();
	}
}
