// Stand-in for the Afinal library (net.tsz.afinal): the callback of a FinalHttp request, run on
// the main looper. Every method does nothing unless overridden.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/**
	 * Lacks Afinal's onStart and onLoading hooks; only onSuccess and onFailure are ever called.
	 */
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
