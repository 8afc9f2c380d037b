/*
 * Exercises the service hall and its query, application and list screens end to end against
 * ReplacementServer. Tests reach screens by opening the hall from the home tile and following each
 * button's started intent with open. Query results come back in a popup that popupShows reads as
 * text, and paged lists are read through rows, which waits for an exact row count. A few tests
 * swap a handler in ReplacementServer.OPS so that a request fails, and restore it afterwards.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.FwdtActivity;
import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.jqyw.JqywActivity;
import paet.cellcom.com.cn.activity.jqyw.JqywListActivity;
import paet.server.ReplacementServer;

/** The service hall (FwdtActivity) and the screens it opens, against the replacement server. */
public class FwdtTest extends AppTest {

	/** The service hall, opened from the home screen's tile. */
	static FwdtActivity hall() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_fwdt_img));
		return next(home);
	}

	/** The screen that a button of the given one opens. */
	static <T extends Activity> T open(Activity from, int button) {
		tap(from, button);
		return next(from);
	}

	/** The texts of the result popup once it shows the given text. */
	static String popupShows(String expected) {
		// A one-element array lets the lambda keep the last text it saw, so the caller gets the
		// whole popup text and not just the match.
		String[] shown = { "" };
		waitFor(() -> {
			PopupWindow p = latestPopup();
			// A missing or closed popup counts as empty text, so a popup that was already
			// dismissed never matches.
			shown[0] = p == null || !p.isShowing() ? "" : String.join("\n", texts(p.getContentView()));
			return shown[0].contains(expected);
		});
		return shown[0];
	}

	static void waitForToastText(String text) {
		// Compares only the latest toast, and exactly, unlike waitForToast, which accepts any
		// toast shown so far.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list's rows once the server's page has arrived. */
	static ListView rows(Activity a, int id, int count) {
		ListView list = (ListView) a.findViewById(id);
		// Header and footer views are left out, so count means data rows; the wait ends only at
		// that exact count, for example 12 after a second page.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
		return list;
	}

	static void click(ListView list, int row) {
		// Rows are numbered from the first data row, so the header count is added to reach the
		// adapter position.
		int position = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void householdQueries() {
		Activity hzyw = open(hall(), R.id.hzywbtn);
		tap(hzyw, R.id.jdcns_ll);
		// Tapping the section header opens its input area.
		assertEquals(View.VISIBLE, hzyw.findViewById(R.id.jdcns_operate_ll).getVisibility());
		tap(hzyw, R.id.jdcns_search_btn);
		// Empty input is checked at once, so the toast can be read without waiting.
		assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
		type(hzyw, R.id.jdcns_fdjhlw_et, "张三");
		tap(hzyw, R.id.jdcns_search_btn);
		// The duplicate-name popup reports a count of 3 for this name under its section title.
		assertTrue(popupShows("重名数量 ： 3").contains("全名重名查询"));
		tap(hzyw, R.id.jdcns_reset_btn);
		assertEquals("", text(hzyw, R.id.jdcns_fdjhlw_et));

		type(hzyw, R.id.jszdq_sfzh_et, "HZ20141120001");
		tap(hzyw, R.id.jszdq_search_btn);
		assertTrue(popupShows("办理进度 : 审核").contains("处理建议 : 请于十个工作日后到户籍窗口领取"));
		type(hzyw, R.id.jszdq_sfzh_et, "HZ19990101000");
		tap(hzyw, R.id.jszdq_search_btn);
		// An unknown receipt number gives the not-found text in the same popup.
		popupShows("未查找到相关结果");

		tap(hzyw, R.id.jtwfwcl_search_btn);
		assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
		type(hzyw, R.id.jtwfwcl_cphm_et, "张三");
		type(hzyw, R.id.jdczt_fdjhlw_et, "441402198001011234");
		tap(hzyw, R.id.jtwfwcl_search_btn);
		popupShows("证件有效期 ： 2030-01-01");
		// another person's ID under this name is not found
		type(hzyw, R.id.jdczt_fdjhlw_et, "441481198805152328");
		tap(hzyw, R.id.jtwfwcl_search_btn);
		popupShows("未查找到相关结果");
	}

	@Test
	public void residencePermitApplication() {
		Activity form = open(open(hall(), R.id.hzywbtn), R.id.hzyw_jzzwsbl_btn);
		tap(form, R.id.sub_btn);
		assertEquals("请输入用户名字！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.mz_et, "Zhang San");
		tap(form, R.id.sub_btn);
		// A name in Latin letters is refused.
		assertEquals("请输入正确的用户名字！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.mz_et, "张三");
		type(form, R.id.sfzh_et, "44140219800101");
		tap(form, R.id.sub_btn);
		assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.sfzh_et, "441402198001011234");
		type(form, R.id.sjh_et, "13800138000");
		type(form, R.id.szxpcjbmh_et, "4414001234567");
		// Choosing delivery shows the address row, and the address then becomes required.
		tap(form, R.id.yes_rb);
		assertEquals(View.VISIBLE, form.findViewById(R.id.kddz_ll).getVisibility());
		tap(form, R.id.sub_btn);
		assertEquals("请输入快递地址！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.kddz_et, "梅州市梅江区江南路8号");
		tap(form, R.id.sub_btn);
		waitForToastText("居住证网上办理提交成功");
		JsonObject stored = ReplacementServer.find("jzz_applications", "SFZH", "441402198001011234");
		// Choosing delivery is stored as expressage 1.
		assertEquals("1", stored.get("expressage").getAsString());
		assertEquals("梅州市梅江区江南路8号", stored.get("address").getAsString());
		// one pending application per ID number
		tap(form, R.id.sub_btn);
		waitForToastText("居住证网上办理提交失败");
	}

	@Test
	public void exitEntryQueries() {
		Activity crjyw = open(hall(), R.id.crjywbtn);
		type(crjyw, R.id.jszdq_sfzh_et, "C01234567");
		tap(crjyw, R.id.jszdq_search_btn);
		// Each section searches its own kind of document and titles its popup accordingly.
		assertTrue(popupShows("证件有效期 ： 2019-03-10").contains("中国公民出国境证件有效日期查询"));
		type(crjyw, R.id.jdcns_fdjhlw_et, "P98765432");
		tap(crjyw, R.id.jdcns_search_btn);
		assertTrue(popupShows("证件有效期 ： 2015-06-30").contains("外国人签证有效日期查询"));
		// a number is found only among the documents of the kind asked for
		type(crjyw, R.id.jtwfwcl_cphm_et, "P98765432");
		tap(crjyw, R.id.jtwfwcl_search_btn);
		assertTrue(popupShows("未查找到相关结果").contains("境外人员临时住宿登记有效日期查询"));
	}

	@Test
	public void incidentByReceiptNumberNameAndId() {
		Activity jqyw = open(hall(), R.id.jqywbtn);
		type(jqyw, R.id.hzbhcx_hzbh_et, "4414002014112009358218880");
		tap(jqyw, R.id.hzbhcx_search_btn);
		// A receipt number alone is refused; a name is also required.
		assertEquals("请输入姓名！", ShadowToast.getTextOfLatestToast());
		type(jqyw, R.id.hzbhcx_xm_et, "王五");
		type(jqyw, R.id.hzbhcx_sfzh_et, "441402197803052219");
		Activity list = open(jqyw, R.id.hzbhcx_search_btn);
		// Exactly one incident matches the receipt number, name and ID together.
		ListView rows = rows(list, R.id.list, 1);
		click(rows, 0);
		Activity detail = next(list);
		assertEquals("4414002014112009358218880", text(detail, R.id.hzbh_tv));
		assertTrue(text(detail, R.id.jqxq_tv).contains("电动车被盗"));

		// the same receipt number under another name finds nothing
		type(jqyw, R.id.hzbhcx_xm_et, "张三");
		list = open(jqyw, R.id.hzbhcx_search_btn);
		// No match is reported in an alert whose title holds the message.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "经查询无数据，请检查是否正确填写电话或回执编号！".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
	}

	@Test
	public void incidentsByMobileAfterSmsCode() {
		// These ten incidents are added before the screen asks, so the first page holds 10 rows
		// and the next page brings the count to 12.
		for (int i = 0; i < 10; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("HZBH", "44140020141101080" + (10 + i) + "118880");
			o.addProperty("SJHM", "13800138000");
			o.addProperty("BJSJ", "2014-11-01 08:" + (10 + i) + ":00");
			o.addProperty("AJXQ", "报警人称小区门口车辆被刮");
			ReplacementServer.table("incidents").add(o);
		}
		Activity jqyw = open(hall(), R.id.jqywbtn);
		type(jqyw, R.id.sjhmcx_sjhm_et, "13800138000");
		tap(jqyw, R.id.sjhmcx_getyzm_btn);
		waitForToastText("验证码下发成功");
		type(jqyw, R.id.sjhmcx_yzm_et, "0000000");
		tap(jqyw, R.id.sjhmcx_search_btn);
		// A code other than the one sent is refused.
		assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
		type(jqyw, R.id.sjhmcx_yzm_et, ReplacementServer.SMS.get("13800138000"));
		Activity list = open(jqyw, R.id.sjhmcx_search_btn);
		// newest first: the alarm of 2014-12-01 comes after the incident of 2014-12-08
		ListView rows = rows(list, R.id.list, 10);
		// Within a row, texts returns strings in tree order, so the second row's get(1) is its
		// time and the third row's get(0) is its receipt number.
		assertEquals("2014-12-08 14:22:07", texts(rows.getAdapter().getView(1, null, rows)).get(1));
		assertEquals("4414002014120119583218880", texts(rows.getAdapter().getView(2, null, rows)).get(0));
		// pulling up past the last row loads the next page
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		rows(list, R.id.list, 12);
	}

	@Test
	public void mobileCodeHoldsOnlyForItsNumberAndTheInboxIsLeftOnClose() {
		// Built with a controller so that the test can pause, stop and destroy the screen itself.
		ActivityController<JqywActivity> screen = Robolectric.buildActivity(JqywActivity.class).setup();
		JqywActivity jqyw = screen.get();
		type(jqyw, R.id.sjhmcx_sjhm_et, "13902345678");
		tap(jqyw, R.id.sjhmcx_getyzm_btn);
		waitForToastText("验证码下发成功");
		type(jqyw, R.id.sjhmcx_sjhm_et, "13800138000");
		// The code sent to the first number is entered with another number; it is refused and no
		// list opens.
		type(jqyw, R.id.sjhmcx_yzm_et, ReplacementServer.SMS.get("13902345678"));
		tap(jqyw, R.id.sjhmcx_search_btn);
		assertEquals("请输入正确的验证码！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(jqyw).getNextStartedActivity());
		Uri sms = Uri.parse("content://sms/");
		// While open, the screen watches the SMS inbox with exactly one observer.
		assertEquals(1, shadowOf(app().getContentResolver()).getContentObservers(sms).size());
		screen.pause().stop().destroy();
		// Destroying the screen must unregister that observer.
		assertTrue(shadowOf(app().getContentResolver()).getContentObservers(sms).isEmpty());
	}

	@Test
	public void loadMoreAsksAgainForAPageThatFailedToArrive() {
		for (int i = 0; i < 10; i++) {
			JsonObject o = new JsonObject();
			o.addProperty("HZBH", "44140020141102090" + (10 + i) + "118880");
			o.addProperty("SJHM", "13800138000");
			o.addProperty("BJSJ", "2014-11-02 09:" + (10 + i) + ":00");
			o.addProperty("AJXQ", "报警人称电动车被盗");
			ReplacementServer.table("incidents").add(o);
		}
		Activity list = start(new Intent(app(), JqywListActivity.class).putExtra("tag", "01").putExtra("SJHM", "13800138000"));
		ListView rows = rows(list, R.id.list, 10);
		ReplacementServer.Op pages = ReplacementServer.OPS.get("1062");
		// page 2 is lost on the way once
		ReplacementServer.OPS.put("1062", r -> {
			ReplacementServer.OPS.put("1062", pages);
			throw new IllegalStateException("connection reset");
		});
		try {
			rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
			// Seeing the original back in place proves the failing request was made.
			waitFor(() -> ReplacementServer.OPS.get("1062") == pages);
		} finally {
			ReplacementServer.OPS.put("1062", pages);
		}
		// Clicking the load-more row again must ask for the page anew, which brings the rows to
		// 12.
		rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).performClick();
		rows(list, R.id.list, 12);
	}

	@Test
	public void incidentByLandlineAndReceiptNumber() {
		Activity jqyw = open(hall(), R.id.jqywbtn);
		type(jqyw, R.id.gddhcx_gddh_et, "07532234567");
		type(jqyw, R.id.gddhcx_hzbh_et, "4414002014112009358218880");
		Activity list = open(jqyw, R.id.gddhcx_search_btn);
		click(rows(list, R.id.list, 1), 0);
		// A landline and a receipt number together find one incident, whose detail shows its alarm
		// time.
		assertEquals("2014-11-20 09:35:18", text(next(list), R.id.bjsj_tv));
	}

	@Test
	public void serviceCategoriesAndItems() {
		Activity categories = open(hall(), R.id.wybsbtn);
		assertEquals("我要办事", text(categories, R.id.tvTopTitle));
		// The category list holds 3 rows, and the first one opens its item list.
		click(rows(categories, R.id.listview, 3), 0);
		Activity items = next(categories);
		assertEquals("户政办事指南", text(items, R.id.tvTopTitle));
		ListView rows = rows(items, R.id.list, 2);
		// The view at adapter position 1 shows an item's title followed by its date.
		assertEquals("[户口迁移办理指南, 2014-11-02]", texts(rows.getAdapter().getView(1, null, rows)).toString());
		click(rows, 1);
		Activity detail = next(items);
		// The detail's text is searched across the whole window.
		assertTrue(texts(detail.getWindow().getDecorView()).contains("办理居民身份证须知"));
	}

	@Test
	public void trainPage() throws Exception {
		FwdtActivity hall = hall();
		tap(hall, R.id.trainbtn);
		// The train page puts a WebView in as the first child of the hall's content view.
		WebView web = (WebView) ((ViewGroup) hall.findViewById(android.R.id.content)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		// Only the path of the loaded URL is checked.
		assertTrue(url.endsWith("/train/train2.html"));
		// the page the WebView fetches through this machine's proxy
		Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", ReplacementServer.PORT));
		// Sending the absolute URL through ReplacementServer's port as an HTTP proxy makes the
		// server answer it.
		String page = new String(ReplacementServer.readAll(new URL(url).openConnection(proxy).getInputStream()), StandardCharsets.UTF_8);
		assertTrue(page.contains("<td>K9212</td><td>梅州</td><td>广州东</td>"));
	}

	@Test
	public void violationQueryThatFailsShowsTheNetworkMessageInsteadOfTheList() {
		Activity jgyw = open(hall(), R.id.jgywbtn);
		tap(jgyw, R.id.jszwz_ll);
		type(jgyw, R.id.jszwz_dabh_et, "441400123456");
		type(jgyw, R.id.jszwz_jszh_et, "441402198001011234");
		type(jgyw, R.id.jszwz_dsrxm_et, "张三");
		tap(jgyw, R.id.jszwz_search_btn);
		// Waits until the first, successful search has filled the list inside the result popup.
		waitFor(() -> latestPopup() != null && ((ListView) latestPopup().getContentView().findViewById(R.id.listview)).getAdapter() != null);
		// The list view is kept so its state can be checked after the failing search.
		View list = latestPopup().getContentView().findViewById(R.id.listview);
		window(R.id.jgyw_popup_cancel_img).performClick();
		// put returns the previous handler, which is kept for restoring.
		ReplacementServer.Op kept = ReplacementServer.OPS.put("1029", r -> {
			throw new IllegalStateException("server down");
		});
		try {
			tap(jgyw, R.id.jszwz_search_btn);
			popupShows("网络出错，未查找到相关结果，请检查网络后重新查询！");
		} finally {
			ReplacementServer.OPS.put("1029", kept);
		}
		// After the failure the earlier list is hidden, leaving only the network message.
		assertEquals(View.GONE, list.getVisibility());
	}
}
