// Stand-in for the maker's network library (cellcom.com.cn.net): the callback type that
// CellComAjaxHttp reports to. Every method does nothing unless overridden.
package cellcom.com.cn.net.base;

public interface CellComHttpInterface {

	public static abstract class NetCallBack<T> {

		public void onStart() {
		}

		public void onLoading(long count, long current) {
		}

		public void onSuccess(T t) {
		}

		public void onFailure(Throwable t, String strMsg) {
		}
	}
}
