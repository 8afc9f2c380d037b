/*
 * Constants for the SMS-received broadcast and the text that comes before the code.
 */
package paet.cellcom.com.cn.util;

public class SmsUtil {

	public static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	// The 6-digit code follows right after this text.
	public static final String SMS_CONTENT = "您的验证码是：";
}
