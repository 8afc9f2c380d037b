/*
 * Matches whole strings against patterns for mobile numbers, ID numbers, phone numbers and Chinese
 * text; null always gives false.
 */
package paet.cellcom.com.cn.util;

public class RegExpValidator {

	public static boolean IsHandset(String str) {
		return match("^1[3-9]\\d{9}$", str);
	}

	public static boolean IsIDcard(String str) {
		// Only the shape is checked: 15 digits, or 17 digits then a digit or X; 16 digits fail.
		return match("^(\\d{15}|\\d{17}[0-9Xx])$", str);
	}

	public static boolean IsTelephone(String str) {
		return match("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8})$", str);
	}

	public static boolean IsChinese(String str) {
		return match("^[\\u4e00-\\u9fa5]+$", str);
	}

	private static boolean match(String regex, String str) {
		return str != null && str.matches(regex);
	}
}
