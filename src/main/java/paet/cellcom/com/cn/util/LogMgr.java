/*
 * Wraps android.util.Log behind two static switches with separate tags. showLog writes under
 * "paet" only while logOn is true, and showLogbyLiu writes under "devlog" only while logOnByLiu is
 * true. Both switches start false, so nothing is logged until a caller sets them.
 */
package paet.cellcom.com.cn.util;

import android.util.Log;

/**
 * ClassName: LogMgr <br/>
 * (中文类名) 日志辅助记录<br/>
 * (英文类名) Log assistant record<br/>
 */
public class LogMgr {

	private static final String TAG = "paet";
	private static final String TAGLIU = "devlog";
	public static final int DEBUG = 0x6f;
	public static final int ERROR = 0x70;
	public static final int INFO = 0x71;
	public static final int VERBOSE = 0x72;
	public static final int WARN = 0x73;
	/**
	 * Public and mutable, so any code can turn logging on or off at runtime.
	 */
	public static boolean logOn = false;
	public static boolean logOnByLiu = false;

	public LogMgr() {
	}

	public static void showLog(String Message, int Style) {
		if (logOn) {
			// A style other than the five constants matches no case and is dropped without output.
			switch (Style) {
			case DEBUG:
				Log.d(TAG, Message);
				break;

			case ERROR:
				Log.e(TAG, Message);
				break;

			case INFO:
				Log.i(TAG, Message);
				break;

			case VERBOSE:
				Log.v(TAG, Message);
				break;

			case WARN:
				Log.w(TAG, Message);
				break;

			}
		}

	}
	
	public static void showLogbyLiu(String Message, int Style) {
		if (logOnByLiu) {
			switch (Style) {
			case DEBUG:
				Log.d(TAGLIU, Message);
				break;

			case ERROR:
				Log.e(TAGLIU, Message);
				break;

			case INFO:
				Log.i(TAGLIU, Message);
				break;

			case VERBOSE:
				Log.v(TAGLIU, Message);
				break;

			case WARN:
				Log.w(TAGLIU, Message);
				break;

			}
		}

	}

	public static void showLog(String Message) {
		showLog(Message, INFO);
	}
	
	/**
	 * Defaults to DEBUG, while the one-argument showLog defaults to INFO.
	 */
	public static void showLogByLiu(String Message) {
		showLogbyLiu(Message, DEBUG);
	}

}
