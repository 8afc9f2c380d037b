/*
 * Writes string pairs to a private preferences file and reads them back by key, where a missing
 * key reads as empty text.
 */
package paet.cellcom.com.cn.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtil {

	public static void saveData(Context context, String[][] keyValues, String fileName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		for (String[] keyValue : keyValues) {
			editor.putString(keyValue[0], keyValue[1]);
		}
		// commit writes synchronously, so a getData right afterwards sees the new values.
		editor.commit();
	}

	public static String getData(Context context, String key, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}
}
