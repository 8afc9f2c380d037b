/*
 * Drives the account screens under Robolectric from the home screen's menu, typing into fields,
 * tapping buttons and checking toasts, dialogs, saved preferences and ReplacementServer's user
 * rows. Helpers open the login screen, deliver a code SMS as a broadcast, and pass a finished
 * screen's result back to the screen that opened it. CAR_OWNER and NO_CAR are accounts whose
 * logins end differently: the second is asked to add a car. A test that edits a ReplacementServer
 * row sets it back before going on.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.welcome.GetPwdActivity;
import paet.cellcom.com.cn.activity.welcome.LoginActivity;
import paet.cellcom.com.cn.activity.welcome.ModifyPwdActivity;
import paet.cellcom.com.cn.activity.welcome.RegisterActivity;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.util.AESEncoding;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.util.SmsUtil;
import paet.server.ReplacementServer;

/** Login, SMS code, register, password recovery and change, from the title bar's menu (登录). */
public class AccountTest extends AppTest {
	/**
	 * CAR_OWNER logs in straight to success; NO_CAR's login leads to the add-a-car question.
	 */
	static final String CAR_OWNER = "13800138000", NO_CAR = "13902345678";

	/** Taps the first item of the title bar's menu: 登录, or 退出 once logged in. */
	static void menuLogin(MainActivity home) {
		tap(home, R.id.ivAppMore);
		((ListView) latestPopup().getContentView().findViewById(R.id.lvGroup)).performItemClick(null, 0, 0);
		// Runs the main-looper work the click queued, so the next screen or the logout has
		// happened before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static LoginActivity loginScreen(MainActivity home) {
		menuLogin(home);
		return next(home);
	}

	static String pref(String key) {
		// The preferences file the app writes its login state to; a missing key reads as empty
		// text, which is how the tests see that nothing was saved.
		return SharepreferenceUtil.getData(app(), key, "contextxmlname");
	}

	/** Taps and expects this toast, at once or once the server has answered. */
	static void expect(Activity a, int id, String toast) {
		// Clears earlier toasts so that a leftover one with the same text can't satisfy the wait.
		ShadowToast.reset();
		tap(a, id);
		waitForToast(toast);
	}

	/** The screen that a opened for result has finished: its answer goes back to a as the system would hand it. */
	static void returnResult(Activity a, Activity opened) {
		// Checked first, so a result is never handed back from a screen that hasn't finished.
		assertTrue(opened.isFinishing());
		// The request intent names opened's class, which Robolectric matches to the earlier start
		// to find the request code before calling a's onActivityResult.
		shadowOf(a).receiveResult(new Intent(a, opened.getClass()), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	/** The phone receives the code SMS, as the device delivers it to the registered receivers. */
	static void receiveSms(String body) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		// UTF-16BE matches the UCS2 coding named in the header: two bytes for each character.
		byte[] ud = body.getBytes(StandardCharsets.UTF_16BE);
		// no SMSC, SMS-DELIVER, sender 10690000 (8 digits, swapped), PID 0, DCS UCS2, timestamp, length, text
		for (int b : new int[] { 0x00, 0x04, 0x08, 0x81, 0x01, 0x96, 0x00, 0x00, 0x00, 0x08, 0x62, 0x21, 0x51, 0x91, 0x20, 0x00, 0x23, ud.length }) {
			pdu.write(b);
		}
		pdu.write(ud, 0, ud.length);
		// The "pdus" extra holding an array of byte arrays is the form of the platform's SMS
		// broadcast, so the app's receiver reads it as a real message; idle then runs the
		// receivers.
		app().sendBroadcast(new Intent(SmsUtil.SMS_RECEIVED).putExtra("pdus", new Object[] { pdu.toByteArray() }));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		// The dialog may appear only after the server replies, so this waits until the latest one
		// is showing.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void realNameLoginAsksAUserWithoutCarToAddOne() throws Exception {
		LoginActivity l = loginScreen(home());
		expect(l, R.id.loginbtn, "请输入帐号");
		type(l, R.id.countet, NO_CAR);
		expect(l, R.id.loginbtn, "请输入密码");
		type(l, R.id.pwdet, "000000");
		expect(l, R.id.loginbtn, "登录失败");
		// A failed login saves nothing: the account key still reads empty.
		assertEquals("", pref("account"));
		type(l, R.id.pwdet, "888888");
		tap(l, R.id.loginbtn);
		AlertDialog d = dialog();
		assertEquals("尊敬的用户，你目前尚未添加车辆，是否添加?", shadowOf(d).getTitle().toString());
		assertEquals(NO_CAR, pref("account"));
		// The password is saved encrypted; since the same text and key always encrypt alike, the
		// expected value can be rebuilt here.
		assertEquals(AESEncoding.Encrypt("888888", FlowConsts.key), pref("pwd"));
		// "1" marks a password login, against "0" for the SMS-code login in smsCodeLogsIn.
		assertEquals("1", pref("loginType"));
		// Declining to add a car still finishes the login screen with the success toast.
		d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(l.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsCodeLogsIn() {
		LoginActivity l = loginScreen(home());
		// Switching to the code login hides the password row.
		tap(l, R.id.feishimingrb);
		assertEquals(View.GONE, l.findViewById(R.id.pwdll).getVisibility());
		type(l, R.id.countet, CAR_OWNER);
		expect(l, R.id.yzmbtn, "验证码下发成功");
		// The code is taken from ReplacementServer.SMS and typed in by hand, not delivered as an
		// SMS.
		type(l, R.id.yamet, ReplacementServer.SMS.get(CAR_OWNER));
		expect(l, R.id.loginbtn, "登录成功");
		assertEquals("0", pref("loginType"));
		assertEquals(CAR_OWNER, pref("account"));
	}

	@Test
	public void rememberedLoginFillsTheForm() {
		MainActivity home = home();
		LoginActivity l = loginScreen(home);
		type(l, R.id.countet, CAR_OWNER);
		type(l, R.id.pwdet, "123456");
		// Ticking remember is what makes the form come back filled after logout.
		tap(l, R.id.rememberpwd);
		expect(l, R.id.loginbtn, "登录成功");
		assertTrue(l.isFinishing());
		// Now logged in, the first menu item logs out instead of opening the login screen.
		menuLogin(home);
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		l = loginScreen(home);
		assertEquals(CAR_OWNER, text(l, R.id.countet));
		assertEquals("123456", text(l, R.id.pwdet));
	}

	/** The register form up to the code, which the SMS fills in. */
	static RegisterActivity register(LoginActivity l, String phone) {
		tap(l, R.id.registerbtn);
		RegisterActivity r = next(l);
		type(r, R.id.countet, phone);
		type(r, R.id.pwdet, "wang2024");
		type(r, R.id.pwdconfirmet, "wang2024");
		type(r, R.id.truenameet, "王五");
		type(r, R.id.idcardet, "44140219900303123X");
		expect(r, R.id.yzmbtn, "验证码下发成功");
		// Delivering the SMS, not typing, fills the code field; the next line proves the receiver
		// did it.
		receiveSms(SmsUtil.SMS_CONTENT + ReplacementServer.SMS.get(phone));
		assertEquals(ReplacementServer.SMS.get(phone), text(r, R.id.yamet));
		return r;
	}

	@Test
	public void registerChecksTheFormAndTheNewUserLogsIn() {
		LoginActivity l = loginScreen(home());
		RegisterActivity r = register(l, "13711112222");
		// Each row gives a field id name, a bad value and the toast it should raise; the last row
		// changes the phone after the code was sent, so that code no longer matches.
		String[][] checks = { { "countet", "", "请输入手机号码" }, { "countet", "23711112222", "手机号码格式错误" }, { "pwdet", "", "请输入密码" },
				{ "pwdconfirmet", "", "请再次输入密码" }, { "pwdconfirmet", "wang2025", "两次输入密码不一致" }, { "yamet", "", "请输入验证码" },
				{ "truenameet", "", "请输入真实姓名" }, { "idcardet", "", "请输入身份证号码" }, { "idcardet", "4414021990030312", "身份证号码格式错误" },
				{ "yamet", "x", "验证码输入有误" }, { "countet", "13711113333", "验证码输入有误" } };
		for (String[] c : checks) {
			// Turns the id name in the row into the resource id.
			int id = r.getResources().getIdentifier(c[0], "id", r.getPackageName());
			String kept = text(r, id);
			type(r, id, c[1]);
			expect(r, R.id.subbtn, c[2]);
			// Restores the field, so each row breaks only one field and its own toast is the first
			// check to fail.
			type(r, id, kept);
		}
		expect(r, R.id.subbtn, "注册成功，绑定车辆、证件信息可享受更多优质服务！");
		// Registration finishes the screen, and its result lands in the login screen's
		// onActivityResult.
		returnResult(l, r);
		// The login form is filled from the registration result.
		assertEquals("13711112222", text(l, R.id.countet));
		assertEquals("wang2024", text(l, R.id.pwdet));
		tap(l, R.id.loginbtn);
		// The new user has no car yet, so logging in raises the add-a-car question.
		assertEquals("尊敬的用户，你目前尚未添加车辆，是否添加?", shadowOf(dialog()).getTitle().toString());
	}

	@Test
	public void registeringATakenPhoneIsRefused() {
		RegisterActivity r = register(loginScreen(home()), CAR_OWNER);
		expect(r, R.id.subbtn, "注册失败！");
		// A refused registration keeps the form open.
		assertFalse(r.isFinishing());
		// The existing user's stored password is left unchanged.
		assertEquals("123456", ReplacementServer.find("users", "phoneNo", CAR_OWNER).get("passwd").getAsString());
	}

	@Test
	public void forgottenPasswordComesBackByTheSmsCode() {
		LoginActivity l = loginScreen(home());
		tap(l, R.id.tv_wjmm);
		GetPwdActivity g = next(l);
		type(g, R.id.countet, "13700000000");
		expect(g, R.id.yzmbtn, "该帐号未注册");
		type(g, R.id.countet, NO_CAR);
		expect(g, R.id.yzmbtn, "验证码下发成功");
		String code = ReplacementServer.SMS.get(NO_CAR);
		// Picks a code that surely differs from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(g, R.id.yamet, code.equals("000000") ? "111111" : "000000");
		expect(g, R.id.subbtn, "验证码错误");
		// The SMS overwrites the wrong code with the right one.
		receiveSms(SmsUtil.SMS_CONTENT + code);
		assertEquals(code, text(g, R.id.yamet));
		tap(g, R.id.subbtn);
		AlertDialog d = dialog();
		assertEquals("您的登录密码是：888888", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog finishes GetPwdActivity, and its result fills the login form.
		returnResult(l, g);
		assertEquals(NO_CAR, text(l, R.id.countet));
		assertEquals("888888", text(l, R.id.pwdet));
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() throws Exception {
		MainActivity home = home();
		LoginActivity l = loginScreen(home);
		type(l, R.id.countet, CAR_OWNER);
		type(l, R.id.pwdet, "123456");
		expect(l, R.id.loginbtn, "登录成功");
		// Opened directly rather than from a menu; it works from the login state saved by the
		// login above.
		ModifyPwdActivity m = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		type(m, R.id.oldpwd, "123456");
		type(m, R.id.newpwdet, "abc999");
		type(m, R.id.pwdconfirmet, "abc998");
		expect(m, R.id.subbtn, "两次输入密码不一致");
		type(m, R.id.pwdconfirmet, "abc999");
		// A wrong old password is refused the same way as a stale one below.
		type(m, R.id.oldpwd, "654321");
		expect(m, R.id.subbtn, "校验失败，请重新登录");
		type(m, R.id.oldpwd, "123456");
		// changed elsewhere meanwhile: the authstring made with the old password no longer matches
		ReplacementServer.find("users", "phoneNo", CAR_OWNER).addProperty("passwd", "777777");
		expect(m, R.id.subbtn, "校验失败，请重新登录");
		// Restores the row so the change can go through.
		ReplacementServer.find("users", "phoneNo", CAR_OWNER).addProperty("passwd", "123456");
		expect(m, R.id.subbtn, "密码修改成功");
		// After the change the saved password no longer matches the old one.
		assertNotEquals(AESEncoding.Encrypt("123456", FlowConsts.key), pref("pwd"));
		// Logs out first, since the first menu item logs out while logged in.
		menuLogin(home);
		l = loginScreen(home);
		type(l, R.id.countet, CAR_OWNER);
		type(l, R.id.pwdet, "123456");
		// The old password no longer logs in; only the new one does.
		expect(l, R.id.loginbtn, "登录失败");
		type(l, R.id.pwdet, "abc999");
		expect(l, R.id.loginbtn, "登录成功");
	}
}
