/*
 * Groups small helpers: request parameters built from key/value pairs, screen sizes and
 * dp-to-pixel conversion, the app version, an MD5 hex digest, and date texts rewritten as
 * yyyy-MM-dd HH:mm. The date helpers hand back their input unchanged when it can't be parsed, so a
 * caller always gets some text to show.
 */
package paet.cellcom.com.cn.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.content.Context;
import android.content.pm.PackageInfo;
import cellcom.com.cn.net.CellComAjaxParams;

public class ContextUtil {

	public static CellComAjaxParams initParams(Context context, String[][] params) {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		// Each inner array gives a key at index 0 and a value at index 1; elements after that are
		// ignored, and an array shorter than two throws ArrayIndexOutOfBoundsException.
		for (String[] param : params) {
			cellComAjaxParams.put(param[0], param[1]);
		}
		return cellComAjaxParams;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, plus 0.5
		// is 5, where the cast alone would give 4.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	// {versionName, versionCode}
	public static String[] getAppVersionName(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// versionCode is turned into text; on failure both entries are empty strings, so
			// callers can index the array without a null check.
			return new String[] { info.versionName, String.valueOf(info.versionCode) };
		} catch (Exception e) {
			e.printStackTrace();
			return new String[] { "", "" };
		}
	}

	public static String encodeMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as ff rather than a
				// sign-extended value; 16 bytes give 32 hex digits.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static String getCurrentDay(String pattern) {
		// Uses the default locale and time zone; a bad pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	// yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd HH:mm; other text is shown as it is.
	public static String getTime(String time) {
		try {
			// Seconds are dropped, not rounded: 10:05:59 becomes 10:05.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		} catch (Exception e) {
			return time;
		}
	}

	// Sina created_at, e.g. "Tue May 31 17:46:55 +0800 2011".
	public static String sdfTranDate(String created_at) {
		try {
			// Locale.US lets the English day and month names parse on a device set to another
			// language; the output uses the default time zone, so the given offset is converted.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(created_at));
		} catch (Exception e) {
			return created_at;
		}
	}

	// Unix seconds.
	public static String timeStampTranDate(String timestamp) {
		try {
			// Seconds times 1000 give the milliseconds Date expects; text that isn't a number
			// makes parseLong throw and comes back unchanged.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(timestamp) * 1000));
		} catch (Exception e) {
			return timestamp;
		}
	}
}
