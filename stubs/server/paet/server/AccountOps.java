package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;

/**
 * The replacement server's operations of the account screens: SMS codes, login, register, password
 * recovery and change, on the seed table users (keyed by phoneNo; its slots are empty until 1031 fills them).
 */
class AccountOps {
	static void register() {
		// send an SMS code: the gateway stand-in keeps it in SMS
		OPS.put("1030", r -> {
			JsonObject yzm = new JsonObject();
			yzm.addProperty("YZM", issueCode(r.get("phoneNo")));
			JsonArray a = new JsonArray();
			a.add(yzm);
			return ok(a);
		});
		// login: LoginType 1 with the password, 0 with the last code sent to the phone
		OPS.put("1019", r -> {
			JsonObject user = find("users", "phoneNo", r.get("LoginName"));
			boolean pass = "0".equals(r.get("LoginType")) ? r.get("PWD").equals(SMS.get(r.get("LoginName")))
					: user != null && str(user, "passwd").equals(r.get("PWD"));
			return status(pass ? "1" : "0");
		});
		// register
		OPS.put("1032", r -> {
			if (find("users", "phoneNo", r.get("phoneNo")) != null) {
				return status("0");
			}
			JsonObject user = new JsonObject();
			for (String key : new String[] { "phoneNo", "passwd", "userName", "sex", "SFZH" }) {
				user.addProperty(key, r.get(key));
			}
			table("users").add(user);
			return status("1");
		});
		// password recovery: the code, then the password
		SYS.put("account", r -> {
			if (find("users", "phoneNo", r.get("account")) == null) {
				return xml("N", "该帐号未注册", null);
			}
			issueCode(r.get("account"));
			return xml("Y", "", null);
		});
		SYS.put("account,smscode", r -> {
			JsonObject user = find("users", "phoneNo", r.get("account"));
			if (user == null || !r.get("smscode").equals(SMS.get(r.get("account")))) {
				return xml("N", "验证码错误", null);
			}
			return xml("Y", "", Collections.singletonMap("pwd", str(user, "passwd")));
		});
		// password change: authstring = md5(timestamp + keystr + current password), keystr ""
		SYS.put("account,authstring,newpwd,timestamp", r -> {
			JsonObject user = find("users", "phoneNo", r.get("account"));
			if (user == null || !md5(r.get("timestamp") + str(user, "passwd")).equals(r.get("authstring"))) {
				return xml("N", "校验失败，请重新登录", null);
			}
			user.addProperty("passwd", r.get("newpwd"));
			return xml("Y", "", null);
		});
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
