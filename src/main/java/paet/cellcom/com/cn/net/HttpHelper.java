/*
 * Lazily builds one CellComAjaxHttp on the first call and returns that same object on every later
 * call; synchronized keeps two first calls from creating two clients.
 */
package paet.cellcom.com.cn.net;

import android.content.Context;

import cellcom.com.cn.net.CellComAjaxHttp;

/**
 * Hands every caller the one shared CellComAjaxHttp client.
 */
public class HttpHelper {

	private static CellComAjaxHttp cellComAjaxHttp;

	public static synchronized CellComAjaxHttp getInstances(Context ctx) {
		if (cellComAjaxHttp == null) {
			cellComAjaxHttp = new CellComAjaxHttp();
		}
		return cellComAjaxHttp;
	}
}
