/*
 * Encrypts text with AES under a string key and returns Base64 without line breaks, and reverses
 * that; both directions share getCipher, so text encrypted under one key decrypts only under the
 * same key.
 */
package paet.cellcom.com.cn.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncoding {

	public static String Encrypt(String src, String key) throws Exception {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(src.getBytes("UTF-8"));
		return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
	}

	public static String Decrypt(String src, String key) throws Exception {
		byte[] decrypted = getCipher(Cipher.DECRYPT_MODE, key).doFinal(android.util.Base64.decode(src, android.util.Base64.NO_WRAP));
		return new String(decrypted, "UTF-8");
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		// With ECB and no IV, the same text and key always give the same output, which lets a
		// stored value be compared with a fresh encryption.
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key's UTF-8 bytes are the AES key itself, so they must be 16, 24 or 32 bytes long or
		// init throws.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
