package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.grzx.GrzxActivity;
import paet.cellcom.com.cn.activity.grzx.TjclActivity;
import paet.cellcom.com.cn.activity.grzx.TjclnewActivity;
import paet.cellcom.com.cn.activity.grzx.TjzjActivity;
import paet.cellcom.com.cn.activity.grzx.WdzjActivity;
import paet.cellcom.com.cn.activity.grzx.WztpxxActivity;
import paet.cellcom.com.cn.activity.jgyw.JgywActivity;
import paet.cellcom.com.cn.bean.RoadVideoPicBean;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.view.ZoomImageView;
import paet.server.ReplacementServer;

/** Personal centre (个人中心) and traffic-police business (交警业务), as 张三 after a real-name login. */
public class GrzxTest extends AppTest {
	/**
	 * The account every test logs in as; user() looks up the server's users row by this same
	 * value, so the two must agree.
	 */
	static final String PHONE = "13800138000";

	/** The home screen after a real-name login, with the preferences LoginActivity leaves. */
	static MainActivity login() {
		// These preferences must be written before home() starts the home screen, which reads
		// them; all three keys go into the "contextxmlname" store.
		SharepreferenceUtil.saveData(app(), new String[][] { { "account", PHONE }, { "accountrecord", PHONE }, { "loginType", "1" } },
				"contextxmlname");
		return home();
	}

	/** 个人中心 from the title bar's menu, once the profile and its six lookups have arrived. */
	static GrzxActivity grzx(MainActivity home) {
		// The menu is a popup window, so the list is found through window() rather than the
		// activity; item position 1 is the personal-centre entry, clicked with a null view.
		tap(home, R.id.ivAppMore);
		ListView menu = (ListView) window(R.id.lvGroup);
		menu.performItemClick(null, 1, 1);
		GrzxActivity g = next(home);
		// Any non-empty text ends the wait, including failure or "none" texts, so callers that
		// assert on these six fields see final values rather than a half-loaded screen.
		waitFor(() -> {
			for (int id : new int[] { R.id.grzx_zjdq_tv, R.id.grzx_zjzt_tv, R.id.grzx_zjns_tv, R.id.grzx_jdczt_tv, R.id.grzx_jszwz_tv,
					R.id.grzx_jdcwz_tv }) {
				if (text(g, id).isEmpty()) {
					return false;
				}
			}
			return true;
		});
		return g;
	}

	static JsonObject user() {
		// Tests add properties to this row before login() so the app reads them, and read it again
		// afterwards to check what the app saved.
		return ReplacementServer.find("users", "phoneNo", PHONE);
	}

	/** The query popup's message once it shows. */
	static String popupMessage() {
		// Two popup layouts are accepted: a single message in jgyw_date_tv, or a row list in
		// listview once its adapter is set; && binds tighter than ||, so the cast only runs after
		// the instanceof check.
		waitFor(() -> window(R.id.jgyw_date_tv) != null || window(R.id.listview) instanceof ListView && ((ListView) window(R.id.listview)).getAdapter() != null);
		View date = window(R.id.jgyw_date_tv);
		// A row-list popup has no date view, so callers that only wait get an empty string here
		// and read popupRows() instead.
		return date == null ? "" : ((TextView) date).getText().toString();
	}

	/** The rows the query popup lists. */
	static String popupRows() {
		ListView list = (ListView) window(R.id.listview);
		StringBuilder b = new StringBuilder();
		// A missing list or adapter leaves the loop at once and yields "", so contains() checks on
		// the result fail instead of throwing.
		for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			// Each row view is inflated fresh from the adapter, and its texts are joined and ended
			// with a newline, so a "label : value" pair can be matched within one row.
			b.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
		}
		return b.toString();
	}

	/** Picks item of the single-choice dialog that shows and confirms it. */
	static void choose(int item) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The click selects the item by position, and the positive button then commits it; idling
		// the main looper lets the screen's posted callbacks fill its fields before the caller
		// reads them.
		d.getListView().performItemClick(null, item, item);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Unlike choose(), this does not idle the looper, so callers follow it with a waitFor or
	 * waitForToast.
	 */
	static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static View row(Activity a, int index) {
		// Both the car list and the licence list put their rows in wdcl_ll, so these helpers serve
		// both screens.
		return ((LinearLayout) a.findViewById(R.id.wdcl_ll)).getChildAt(index);
	}

	static int rows(Activity a) {
		return ((LinearLayout) a.findViewById(R.id.wdcl_ll)).getChildCount();
	}

	/** Hands the result of the screen that has finished back to the one that opened it. */
	static void returnResult(Activity from, Activity opened) {
		// The result only exists once the opened screen has called finish, so this is checked
		// first.
		assertTrue(opened.isFinishing());
		// The opened screen's own intent is passed as the request that started it, with its result
		// code and no data intent, so the opener's result handler runs as if the screen had
		// returned normally.
		shadowOf(from).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), null);
	}

	@Test
	public void profileShowsUserAndLookups() {
		// Name, ID, phone, points and level come from the user row; the other six fields come from
		// the separate lookups that grzx() waits for.
		GrzxActivity g = grzx(login());
		assertEquals("张三", text(g, R.id.grzx_name_tv));
		assertEquals("441402198001011234", text(g, R.id.grzx_cardid_tv));
		assertEquals(PHONE, text(g, R.id.grzx_phone_tv));
		assertEquals("120", text(g, R.id.grzx_grjf_tv));
		assertEquals("银牌会员", text(g, R.id.grzx_grdj_tv));
		assertEquals("2030-01-01", text(g, R.id.grzx_zjdq_tv));
		assertEquals("正常", text(g, R.id.grzx_zjzt_tv));
		assertEquals("2027-06-30", text(g, R.id.grzx_zjns_tv));
		assertEquals("正常", text(g, R.id.grzx_jdczt_tv));
		assertEquals("存在违法记录", text(g, R.id.grzx_jszwz_tv));
		assertEquals("存在违法记录[点击查看]", text(g, R.id.grzx_jdcwz_tv));
	}

	@Test
	public void editProfileStoresNameAndCheckedId() {
		MainActivity home = login();
		GrzxActivity g = grzx(home);
		// The edit form is pre-filled from the shown profile, which the name assertion checks
		// before anything is typed.
		tap(g, R.id.grzx_update_btn);
		assertEquals("张三", text(g, R.id.grzx_name_et));
		type(g, R.id.grzx_name_et, "张三丰");
		// A 14-character ID is rejected with a toast; the 18-character one ending in X is then
		// accepted.
		type(g, R.id.grzx_cardid_et, "44140219800101");
		tap(g, R.id.grzx_update_ok_btn);
		waitForToast("请输入正确的身份证号!");
		type(g, R.id.grzx_cardid_et, "44140219800101123X");
		tap(g, R.id.grzx_update_ok_btn);
		waitForToast("修改成功！");
		assertEquals("张三丰", text(g, R.id.grzx_name_tv));
		assertEquals(View.VISIBLE, g.findViewById(R.id.grzx_phone_tv).getVisibility());
		assertEquals(PHONE, text(g, R.id.grzx_phone_tv));
		assertEquals("44140219800101123X", text(g, R.id.grzx_cardid_tv));
		// Opening the profile again reloads it from the server, so the new name and ID must have
		// been stored there; the car plate must be left untouched by the edit.
		GrzxActivity again = grzx(home);
		assertEquals("张三丰", text(again, R.id.grzx_name_tv));
		assertEquals("44140219800101123X", text(again, R.id.grzx_cardid_tv));
		assertEquals("M12345", ReplacementServer.str(user(), "carNo"));
	}

	@Test
	public void vehicleViolationsAskForFrameNumberThenListThem() {
		// A blank frame number makes the violation field show "点击查询", and tapping it asks for the
		// frame first; the slot-2 car is added to check that saving the frame leaves slot 2
		// untouched.
		user().addProperty("CJH", "");
		for (String[] kv : new String[][] { { "JSZ2", "441402198001011234" }, { "carNo2", "M6B588" }, { "HPZL2", "02" }, { "FDJH2", "088217" },
				{ "DABH2", "441400123456" }, { "CJH2", "LGBH52E05DY088217" } }) {
			user().addProperty(kv[0], kv[1]);
		}
		GrzxActivity g = grzx(login());
		assertEquals("点击查询", text(g, R.id.grzx_jdcwz_tv));
		tap(g, R.id.grzx_jdcwz_tv);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请输入车架号", shadowOf(ask).getTitle().toString());
		((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText("LSVAM4187C2123456");
		confirm();
		popupMessage();
		String rows = popupRows();
		assertTrue(rows, rows.contains("违法原因 : 机动车不按交通信号灯规定通行"));
		assertTrue(rows, rows.contains("违法原因 : 机动车违反规定停放"));
		// The frame-save toast may arrive after the popup, so it is awaited only after the rows
		// are read.
		waitForToast("车架号更新成功!");
		assertEquals("LSVAM4187C2123456", ReplacementServer.str(user(), "CJH"));
		assertEquals("M6B588", ReplacementServer.str(user(), "carNo2"));
		assertEquals("LGBH52E05DY088217", ReplacementServer.str(user(), "CJH2"));
		latestPopup().dismiss();
		tap(g, R.id.grzx_wdcl_btn);
		// The saved frame number does not change the car count: the primary car plus slot 2 give
		// two rows.
		assertEquals(2, rows(next(g)));
	}

	@Test
	public void vehicleViolationsWithoutAProfileAskToBindACar() {
		// This account has no row in the users table, so the profile load fails and a later tap on
		// the violation field opens a dialog titled "查询失败".
		SharepreferenceUtil.saveData(app(), new String[][] { { "account", "13700000000" } }, "contextxmlname");
		GrzxActivity g = start(new Intent(app(), GrzxActivity.class));
		waitForToast("获取不到该用户信息！");
		tap(g, R.id.grzx_jdcwz_tv);
		assertEquals("查询失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	/** A failed frame-number save, typed query and direct query each close the progress and say why. */
	@Test
	public void vehicleViolationFailuresAreShown() {
		user().addProperty("CJH", "");
		MainActivity home = login();
		ReplacementServer.Op save = ReplacementServer.OPS.get("1031");
		ReplacementServer.Op query = ReplacementServer.OPS.get("1028");
		// A handler that throws makes the server reply with an error, which the app shows as an
		// "HTTP 500" toast.
		ReplacementServer.Op down = r -> {
			throw new IllegalStateException("down");
		};
		try {
			// With only the frame save broken, the query popup still shows before the save fails.
			ReplacementServer.OPS.put("1031", down);
			GrzxActivity g = grzx(home);
			tap(g, R.id.grzx_jdcwz_tv);
			enterFrame();
			popupMessage();
			failed();
			// The failed save leaves the frame number blank, so the reopened screen asks for it
			// again; this time the query itself fails.
			GrzxActivity again = grzx(home);
			ReplacementServer.OPS.put("1028", down);
			tap(again, R.id.grzx_jdcwz_tv);
			enterFrame();
			failed();
			// The third tap is followed by failed() with no frame entered, which covers the direct
			// query path on the same screen.
			tap(again, R.id.grzx_jdcwz_tv);
			failed();
		} finally {
			ReplacementServer.OPS.put("1031", save);
			ReplacementServer.OPS.put("1028", query);
		}
	}

	static void enterFrame() {
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) find(ask.getWindow().getDecorView(), EditText.class)).setText("LSVAM4187C2123456");
		confirm();
	}

	static void failed() {
		// The toast is cleared once it has matched, so the next failed() cannot be satisfied by
		// this one; the latest dialog, the progress, must already be closed.
		waitForToast("HTTP 500");
		ShadowToast.reset();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptySummaryReplyShowsNoLicence() {
		ReplacementServer.Op expiry = ReplacementServer.OPS.get("1002");
		try {
			// An empty array from this handler makes the licence-expiry field read "未绑定驾驶证".
			ReplacementServer.OPS.put("1002", r -> ReplacementServer.ok(new JsonArray()));
			GrzxActivity g = grzx(login());
			assertEquals("未绑定驾驶证", text(g, R.id.grzx_zjdq_tv));
		} finally {
			ReplacementServer.OPS.put("1002", expiry);
		}
	}

	@Test
	public void vehicleViolationsSayNoneForACleanCar() {
		JsonObject u = user();
		// Giving the primary car this plate, engine and frame makes its violation lookup come back
		// empty, and its status lookup report an overdue inspection.
		u.addProperty("carNo", "M6B588");
		u.addProperty("FDJH", "088217");
		u.addProperty("CJH", "LGBH52E05DY088217");
		GrzxActivity g = grzx(login());
		assertEquals("没有违法记录", text(g, R.id.grzx_jdcwz_tv));
		assertEquals("逾期未检验", text(g, R.id.grzx_jdczt_tv));
		tap(g, R.id.grzx_jdcwz_tv);
		// For a car with no violations, tapping opens the message popup, not the row list.
		assertEquals("恭喜您，没有违法记录产生，请继续保持！", popupMessage());
	}

	@Test
	public void myCarsModify() {
		GrzxActivity g = grzx(login());
		tap(g, R.id.grzx_wdcl_btn);
		Activity wdcl = next(g);
		assertEquals(1, rows(wdcl));
		View row = row(wdcl, 0);
		assertEquals("M12345", ((TextView) row.findViewById(R.id.carnumtv)).getText().toString());
		// Tapping modify opens the engine-number field in the same row, and submit saves it; both
		// the redrawn row and the user's FDJH must then show the new value.
		row.findViewById(R.id.modifybtn).performClick();
		((EditText) row.findViewById(R.id.cartengineet)).setText("JL474Q654321");
		row.findViewById(R.id.subbtn).performClick();
		waitForToast("修改车辆信息成功！");
		assertEquals("JL474Q654321", ((TextView) row(wdcl, 0).findViewById(R.id.cartenginetv)).getText().toString());
		assertEquals("JL474Q654321", ReplacementServer.str(user(), "FDJH"));
	}

	@Test
	public void deletedCarsLaterCarsMoveUpAndNextProfileAgrees() {
		// The primary car plus slots 2 and 3 give three rows; row 1 is the slot-2 car.
		JsonObject u = user();
		for (String[] kv : new String[][] { { "JSZ2", "441402198001011234" }, { "carNo2", "M6B588" }, { "HPZL2", "02" }, { "FDJH2", "088217" },
				{ "DABH2", "441400123456" }, { "JSZ3", "441481198805152328" }, { "carNo3", "MA8866" }, { "HPZL3", "01" }, { "FDJH3", "36E200" },
				{ "DABH3", "441400654321" } }) {
			u.addProperty(kv[0], kv[1]);
		}
		MainActivity home = login();
		GrzxActivity g = grzx(home);
		tap(g, R.id.grzx_wdcl_btn);
		Activity wdcl = next(g);
		assertEquals(3, rows(wdcl));
		row(wdcl, 1).findViewById(R.id.deletebtn).performClick();
		confirm();
		// After deleting row 1, the slot-3 car moves into slot 2 on the server, slot 3 is cleared,
		// and a freshly loaded list shows the same two cars in the same order.
		waitFor(() -> rows(wdcl) == 2);
		assertEquals("MA8866", ((TextView) row(wdcl, 1).findViewById(R.id.carnumtv)).getText().toString());
		assertEquals("MA8866", ReplacementServer.str(u, "carNo2"));
		assertEquals("", ReplacementServer.str(u, "carNo3"));
		GrzxActivity again = grzx(home);
		tap(again, R.id.grzx_wdcl_btn);
		Activity list = next(again);
		assertEquals(2, rows(list));
		assertEquals("M12345", ((TextView) row(list, 0).findViewById(R.id.carnumtv)).getText().toString());
		assertEquals("MA8866", ((TextView) row(list, 1).findViewById(R.id.carnumtv)).getText().toString());
	}

	@Test
	public void addCarLooksThePlateUp() {
		GrzxActivity g = grzx(login());
		tap(g, R.id.grzx_wdcl_btn);
		Activity wdcl = next(g);
		tap(wdcl, R.id.wdcladd);
		TjclnewActivity add = next(wdcl);
		// Looking up the plate fills engine, frame and archive numbers; submitting before a plate
		// type is chosen stops with a toast.
		type(add, R.id.grzx_carNo_et, "M6B588");
		tap(add, R.id.carmsgbtn);
		waitFor(() -> text(add, R.id.grzx_fdjh_et).equals("HR15DE088217"));
		assertEquals("LGBH52E05DY088217", text(add, R.id.grzx_cjh_et));
		assertEquals("441400123456", text(add, R.id.grzx_dabh_et));
		tap(add, R.id.sub_btn);
		waitForToast("请输入选择车牌种类！");
		tap(add, R.id.grzx_hpzl_tv);
		choose(1);
		tap(add, R.id.sub_btn);
		waitForToast("添加车辆成功！");
		// The list only redraws after its add screen's result is handed back, giving two rows; the
		// new car goes to slot 2, and the primary licence and archive numbers stay unchanged.
		returnResult(wdcl, add);
		assertEquals(2, rows(wdcl));
		assertEquals("M6B588", ReplacementServer.str(user(), "carNo2"));
		assertEquals("LGBH52E05DY088217", ReplacementServer.str(user(), "CJH2"));
		assertEquals("441402198001011234", ReplacementServer.str(user(), "JSZ"));
		assertEquals("441400123456", ReplacementServer.str(user(), "DABH"));
	}

	/** Each add screen puts a third car in slot 3 with its frame number, and keeps slot 2's. */
	@Test
	public void thirdCarKeepsTheFrameNumbers() {
		// With slot 2 filled, each add screen must write the new car to slot 3; each call uses a
		// different frame number, so the wait in addCar proves that this screen's save happened.
		JsonObject u = user();
		for (String[] kv : new String[][] { { "JSZ2", "441402198001011234" }, { "carNo2", "M6B588" }, { "HPZL2", "02" }, { "FDJH2", "088217" },
				{ "DABH2", "441400123456" }, { "CJH2", "LGBH52E05DY088217" } }) {
			u.addProperty(kv[0], kv[1]);
		}
		GrzxActivity g = grzx(login());
		TjclActivity older = start(new Intent(g, TjclActivity.class));
		addCar(older, "LFV2A21K8A3036200");
		TjclnewActivity add = start(new Intent(g, TjclnewActivity.class));
		addCar(add, "LFV2A21K8A3036201");
		TjzjActivity licence = start(new Intent(g, TjzjActivity.class));
		addCar(licence, "LFV2A21K8A3036202");
		assertEquals("LGBH52E05DY088217", ReplacementServer.str(user(), "CJH2"));
	}

	/**
	 * Fills every field, picks plate type 0 and submits, then waits until the server's CJH3 equals
	 * this frame number.
	 */
	static void addCar(Activity a, String frame) {
		type(a, R.id.grzx_jsz_et, "441481198805152328");
		type(a, R.id.grzx_carNo_et, "MA8866");
		type(a, R.id.grzx_fdjh_et, "36E200");
		type(a, R.id.grzx_dabh_et, "441400654321");
		type(a, R.id.grzx_cjh_et, frame);
		tap(a, R.id.grzx_hpzl_tv);
		choose(0);
		tap(a, R.id.sub_btn);
		waitFor(() -> ReplacementServer.str(user(), "CJH3").equals(frame));
	}

	@Test
	public void plateLookupWithoutAResultListFindsNoVehicle() {
		ReplacementServer.Op lookup = ReplacementServer.OPS.get("1070");
		try {
			GrzxActivity g = grzx(login());
			// A reply object without a result list, and then a JSON null, must both end in the
			// not-found toast with the progress closed.
			ReplacementServer.OPS.put("1070", r -> new JsonObject());
			lookUp(start(new Intent(g, TjclnewActivity.class)));
			ReplacementServer.OPS.put("1070", r -> JsonNull.INSTANCE);
			lookUp(start(new Intent(g, TjzjActivity.class)));
		} finally {
			ReplacementServer.OPS.put("1070", lookup);
		}
	}

	static void lookUp(Activity a) {
		// Old toasts are cleared first, so only this lookup's toast can satisfy the wait.
		ShadowToast.reset();
		type(a, R.id.grzx_carNo_et, "M6B588");
		tap(a, R.id.carmsgbtn);
		waitForToast("未检索到车辆信息，请检查车牌号是否正确！(不需带粤字，注意大写M)");
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void olderAddCarScreenStillAdds() {
		GrzxActivity g = grzx(login());
		TjclActivity add = start(new Intent(g, TjclActivity.class));
		type(add, R.id.grzx_jsz_et, "441402198001011234");
		type(add, R.id.grzx_carNo_et, "M6B588");
		type(add, R.id.grzx_fdjh_et, "088217");
		type(add, R.id.grzx_dabh_et, "441400123456");
		type(add, R.id.grzx_cjh_et, "LGBH52E05DY088217");
		tap(add, R.id.grzx_hpzl_tv);
		// The plate-type dialog has at least eleven items; choosing item 1 stores "02" in HPZL2.
		assertEquals("境外摩托车", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(10));
		choose(1);
		tap(add, R.id.sub_btn);
		waitForToast("添加车辆成功！");
		assertEquals("M6B588", ReplacementServer.str(user(), "carNo2"));
		assertEquals("02", ReplacementServer.str(user(), "HPZL2"));
	}

	@Test
	public void myLicencesAddAndDelete() {
		GrzxActivity g = grzx(login());
		tap(g, R.id.grzx_wdjsz_btn);
		Activity wdjsz = next(g);
		assertEquals(1, rows(wdjsz));
		tap(wdjsz, R.id.wdcladd);
		TjzjActivity add = next(wdjsz);
		type(add, R.id.grzx_jsz_et, "441481198805152328");
		tap(add, R.id.sub_btn);
		waitForToast("请输入驾驶证档案编号！");
		type(add, R.id.grzx_dabh_et, "441400654321");
		type(add, R.id.grzx_carNo_et, "MA8866");
		tap(add, R.id.grzx_hpzl_tv);
		choose(0);
		type(add, R.id.grzx_fdjh_et, "36E200");
		tap(add, R.id.sub_btn);
		waitForToast("添加驾驶证成功！");
		// After the result is returned, the new licence is row 1 with its archive number in DABH2,
		// the primary licence fields are unchanged, and deleting it clears JSZ2.
		returnResult(wdjsz, add);
		assertEquals(2, rows(wdjsz));
		assertEquals("441481198805152328", ((TextView) row(wdjsz, 1).findViewById(R.id.jsznumtv)).getText().toString());
		assertEquals("441400654321", ReplacementServer.str(user(), "DABH2"));
		assertEquals("441402198001011234", ReplacementServer.str(user(), "JSZ"));
		assertEquals("441400123456", ReplacementServer.str(user(), "DABH"));
		row(wdjsz, 1).findViewById(R.id.deletebtn).performClick();
		confirm();
		waitFor(() -> rows(wdjsz) == 1);
		assertEquals("", ReplacementServer.str(user(), "JSZ2"));
	}

	@Test
	public void favouritesListAndRemove() {
		GrzxActivity g = grzx(login());
		tap(g, R.id.grzx_wdsc_btn);
		Activity wdsc = next(g);
		ListView list = (ListView) wdsc.findViewById(R.id.listview);
		waitFor(() -> list.findViewById(R.id.loca_tv) != null);
		assertEquals("剑英大桥北桥头", ((TextView) list.findViewById(R.id.loca_tv)).getText().toString());
		list.findViewById(R.id.collect_btn).performClick();
		waitForToast("取消路口收藏成功！");
		assertTrue(wdsc.isFinishing());
		assertTrue(ReplacementServer.table("favourites").isEmpty());
	}

	@Test
	public void favouriteRowOpensItsPictureWhichRemovesIt() {
		// A second favourite for the same account gives two rows; removing row 0 from its picture
		// screen and returning the result reloads the list with only the other row.
		JsonObject second = new JsonObject();
		second.addProperty("loginname", PHONE);
		second.addProperty("fid", "S1001");
		ReplacementServer.table("favourites").add(second);
		GrzxActivity g = grzx(login());
		tap(g, R.id.grzx_wdsc_btn);
		Activity wdsc = next(g);
		ListView list = (ListView) wdsc.findViewById(R.id.listview);
		waitFor(() -> NoticeTest.rows(list) == 2);
		NoticeTest.tapRow(list, 0);
		Activity pic = next(wdsc);
		assertEquals("剑英大桥北桥头", text(pic, R.id.loca_tv));
		tap(pic, R.id.collect_btn);
		waitForToast("删除路口收藏成功！");
		returnResult(wdsc, pic);
		waitFor(() -> NoticeTest.rows(list) == 1);
		assertEquals("彬芳大道与梅州大道交叉口", ((RoadVideoPicBean) NoticeTest.item(list, 0)).getLoca());
	}

	@Test
	public void violationPhotosShowAndZoom() {
		GrzxActivity g = grzx(login());
		tap(g, R.id.grzx_wztpcx_btn);
		// The started intent is peeked here so its "bean" extra can be reused below to open the
		// detail screen at position 1.
		Intent opened = shadowOf(g).peekNextStartedActivity();
		Activity photos = next(g);
		// Only the first photo slot is shown; the tap only zooms once the bitmap has loaded.
		assertEquals(View.VISIBLE, photos.findViewById(R.id.ll_wztp_1).getVisibility());
		assertEquals(View.GONE, photos.findViewById(R.id.ll_wztp_2).getVisibility());
		assertEquals("M12345", text(photos, R.id.tv_carNo_1));
		assertEquals("2026-11-18 08:32", text(photos, R.id.tv_wfsj_1));
		waitFor(() -> ((android.widget.ImageView) photos.findViewById(R.id.iv_wztp_1)).getDrawable() instanceof BitmapDrawable);
		tap(photos, R.id.ll_wztp_1);
		assertZoomed();
		Intent one = new Intent(g, WztpxxActivity.class).putExtra("position", 1).putExtra("bean", opened.getSerializableExtra("bean"));
		WztpxxActivity big = start(one);
		assertEquals("梅州大道与彬芳大道交叉口", text(big, R.id.tv_wzdd));
		waitFor(() -> big.findViewById(R.id.tv_loading).getVisibility() == View.GONE);
		tap(big, R.id.iv_wztp);
		assertZoomed();
		WdzjActivity papers = start(new Intent(g, WdzjActivity.class));
		ExpandableListView groups = (ExpandableListView) papers.findViewById(R.id.expandableListView);
		// The papers screen has three groups with group 0 open at first; opening group 1 closes
		// group 0.
		assertEquals(3, groups.getExpandableListAdapter().getGroupCount());
		assertTrue(groups.isGroupExpanded(0));
		groups.expandGroup(1);
		assertTrue(!groups.isGroupExpanded(0));
	}

	static void assertZoomed() {
		// The zoom view must be inside the latest dialog; dismissing the dialog keeps later
		// getLatestDialog checks from seeing it.
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertNotNull(find(d.getWindow().getDecorView(), ZoomImageView.class));
		d.dismiss();
	}

	static View find(View root, Class<?> type) {
		// A depth-first, pre-order search that returns the first view of the type, the root
		// included; null when none matches, and a leaf that does not match ends its branch.
		if (type.isInstance(root)) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), type);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** 交警业务 from the home tile 服务大厅, after 个人中心 has stored the user's cars on the phone. */
	static JgywActivity jgyw() {
		MainActivity home = login();
		// The profile is opened first so that the user's cars are stored on the phone for the
		// query pickers.
		grzx(home);
		touch(home.findViewById(R.id.index_fwdt_img));
		// The tile reacts to a touch rather than a click, and the wait ends once a start is
		// queued.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Activity fwdt = next(home);
		tap(fwdt, R.id.jgywbtn);
		return next(fwdt);
	}

	/** Unfolds one query form of the list, as a finger on its title does. */
	static void unfold(Activity a, int title) {
		tap(a, title);
		// Running the main looper 100 ms ahead lets the unfold's delayed work finish before its
		// fields are used.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
	}

	static String query(Activity a, int search) {
		// Any popup still open from an earlier query is closed first, so popupMessage() reads the
		// new one.
		View old = window(R.id.jgyw_popup_cancel_img);
		if (old != null) {
			old.performClick();
		}
		tap(a, search);
		return popupMessage();
	}

	@Test
	public void vehicleQueriesWithPickerResetAndEmptyFields() {
		JgywActivity j = jgyw();
		unfold(j, R.id.jdcns_ll);
		// An empty plate stops the query with a toast; the picker fills the plate from the stored
		// cars, and reset clears both plate and engine fields.
		tap(j, R.id.jdcns_search_btn);
		waitForToast("请输入车牌号！");
		tap(j, R.id.jdcns_wdcl_btn);
		choose(0);
		assertEquals("M12345", text(j, R.id.jdcns_cph_et));
		assertEquals("检验有效期止 ： 2027-06-30", query(j, R.id.jdcns_search_btn));
		tap(j, R.id.jdcns_reset_btn);
		assertEquals("", text(j, R.id.jdcns_cph_et) + text(j, R.id.jdcns_fdjhlw_et));
		unfold(j, R.id.jdczt_ll);
		type(j, R.id.jdczt_cph_et, "M6B588");
		type(j, R.id.jdczt_fdjhlw_et, "088217");
		assertEquals("状态 ： 逾期未检验", query(j, R.id.jdczt_search_btn));
		unfold(j, R.id.jtwfwcl_ll);
		type(j, R.id.jtwfwcl_cphm_et, "M12345");
		// A known plate lists an unpaid row, and an unknown plate gets the "not found" message.
		assertEquals("未交款", query(j, R.id.jtwfwcl_search_btn));
		type(j, R.id.jtwfwcl_cphm_et, "M9Z999");
		assertEquals("未查找到相关结果，请检查是否有输入错误！", query(j, R.id.jtwfwcl_search_btn));
	}

	@Test
	public void licenceQueries() {
		JgywActivity j = jgyw();
		unfold(j, R.id.jszdq_ll);
		type(j, R.id.jszdq_xm_et, "李梅");
		// With a name but no ID number, the query stops with a toast before any popup opens.
		tap(j, R.id.jszdq_search_btn);
		waitForToast("请输入身份证号！");
		type(j, R.id.jszdq_sfzh_et, "441481198805152328");
		assertEquals("检验有效期止 ： 2028-05-15", query(j, R.id.jszdq_search_btn));
		unfold(j, R.id.jszzt_ll);
		type(j, R.id.jszzt_xm_et, "张三");
		tap(j, R.id.jszzt_wdcl_btn);
		choose(0);
		assertEquals("状态 ： 正常", query(j, R.id.jszzt_search_btn));
		unfold(j, R.id.jszwz_ll);
		tap(j, R.id.jszwz_wdcl_btn);
		choose(0);
		type(j, R.id.jszwz_dsrxm_et, "张三");
		query(j, R.id.jszwz_search_btn);
		assertTrue(popupRows().contains("罚款金额 : 200"));
		tap(j, R.id.jszwz_reset_btn);
		// Reset on the licence-violation form clears archive, licence and name fields together.
		assertEquals("", text(j, R.id.jszwz_dabh_et) + text(j, R.id.jszwz_jszh_et) + text(j, R.id.jszwz_dsrxm_et));
	}

	@Test
	public void vehicleViolationMatchesPlateTypeEngineAndFrame() {
		JgywActivity j = jgyw();
		unfold(j, R.id.jdcwz_ll);
		tap(j, R.id.jdcwz_wdcl_btn);
		choose(0);
		// The picked car with frame digits "123456" matches and lists its violations; each later
		// query changes one more field from that set, and every mismatch gives the same message.
		type(j, R.id.jdcwz_cjhlw_et, "123456");
		query(j, R.id.jdcwz_search_btn);
		assertTrue(popupRows().contains("处理机关: 梅州市公安局交通警察支队梅江大队"));
		String mismatch = "车辆信息不符，请核对号牌号码、号牌种类、发动机号和车架号！";
		type(j, R.id.jdcwz_cjhlw_et, "654321");
		assertEquals(mismatch, query(j, R.id.jdcwz_search_btn));
		type(j, R.id.jdcwz_cjhlw_et, "123456");
		type(j, R.id.jdcwz_fdjhlw_et, "123456");
		assertEquals(mismatch, query(j, R.id.jdcwz_search_btn));
		type(j, R.id.jdcwz_fdjhlw_et, "654321");
		((android.widget.Spinner) j.findViewById(R.id.jdcwz_hpzl_tv)).setSelection(1);
		assertEquals(mismatch, query(j, R.id.jdcwz_search_btn));
		tap(j, R.id.jdcwz_reset_btn);
		assertEquals("", text(j, R.id.jdcwz_cph_et) + text(j, R.id.jdcwz_fdjhlw_et) + text(j, R.id.jdcwz_cjhlw_et));
	}
}
