/*
 * Robolectric tests that drive the home screen and the screens reached from it, all answered by
 * ReplacementServer, whose static OPS table maps each CLWID to the handler that builds its reply.
 * Each test builds the home screen with the inherited home helper and acts through taps, key
 * events or the title-bar menu. It then waits for or asserts the views, dialogs, toasts and
 * started intents that result. Tests that replace an OPS entry or change the server's store do so
 * before the screen asks for data, and replaced handlers are put back in a finally block so that a
 * failed assertion still restores them. The private helpers build notice beans, detail intents and
 * raw server requests, and menu drives the title-bar popup shared by the home and detail screens.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.FwdtActivity;
import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkDetailActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkListActivity;
import paet.cellcom.com.cn.activity.cygl.CyglActivity;
import paet.cellcom.com.cn.activity.grzx.GrzxActivity;
import paet.cellcom.com.cn.activity.jmhd.JmhdActivity;
import paet.cellcom.com.cn.activity.jtlk.JtlkActivity;
import paet.cellcom.com.cn.activity.myjw.MyjwActivity;
import paet.cellcom.com.cn.activity.welcome.AboutActivity;
import paet.cellcom.com.cn.activity.welcome.LoginActivity;
import paet.cellcom.com.cn.activity.welcome.NotifyService;
import paet.cellcom.com.cn.activity.yjbj.YjbjNewActivity;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.db.PafkBus;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.server.ReplacementServer;

public class HomeTest extends AppTest {

	@Test
	public void pictureNewsPagesDotsAutoAdvanceAndDetail() {
		MainActivity home = home();
		ViewPager pager = (ViewPager) home.findViewById(R.id.mViewPager);
		// The pager turning visible is the point after which the page count and dots are read;
		// before that the adapter may not hold the pictures yet.
		waitFor(() -> pager.getVisibility() == View.VISIBLE);
		assertEquals(2, pager.getAdapter().getCount());
		// One dot per page: the two pages give two children in dots_ll.
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.dots_ll)).getChildCount());
		// The page views are read from the adapter's mListViews field by reflection, so that the
		// first page's background and the second page's click can be checked directly.
		@SuppressWarnings("unchecked")
		List<View> pages = (List<View>) org.robolectric.util.ReflectionHelpers.getField(pager.getAdapter(), "mListViews");
		assertNotNull("the Base64 picture shows", pages.get(0).getBackground());

		// Nothing touches the pager here, so reaching item 1 proves the auto-advance; the title
		// under the pager must follow the shown page.
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals("平安校园宣传进课堂", text(home, R.id.syxw_title_tv));
		// Clicking the second page's view must open the detail of that same item, so the detail
		// fields below match page 1's news item.
		pages.get(1).performClick();
		PafkDetailActivity detail = next(home);
		assertEquals("平安校园宣传进课堂", text(detail, R.id.titletv));
		assertEquals("2026-12-13", text(detail, R.id.timetv));
		assertEquals("梅江分局", text(detail, R.id.companytv));
		assertTrue(text(detail, R.id.contenttv).contains("安全教育"));
	}

	@Test
	public void pictureNewsAnsweredWithNoItemsKeepsLoading() {
		// The current 1046 handler is kept and replaced with one that answers an empty JSON array
		// through ReplacementServer.ok.
		ReplacementServer.Op given = ReplacementServer.OPS.get("1046");
		ReplacementServer.OPS.put("1046", r -> ReplacementServer.ok(new com.google.gson.JsonArray()));
		try {
			MainActivity home = home();
			// After the first 1046 reply has been counted and given time to settle, loading_tv
			// must still be visible, because no item arrived to replace it.
			NoticeTest.answered("1046", 1);
			assertEquals(View.VISIBLE, home.findViewById(R.id.loading_tv).getVisibility());
		} finally {
			ReplacementServer.OPS.put("1046", given);
		}
	}

	@Test
	public void tickerCyclesNewestNoticesAndOpensTheShownOne() {
		MainActivity home = home();
		List<String> newest = new ArrayList<String>();
		// The expected titles come from calling each of the four handlers directly for page 1 and
		// cutting the first "title" value out of the reply text. For example, a reply text
		// containing "title":"A" followed by "title":"B" gives A. A reply with no title is left
		// whole and so can never match a shown title.
		for (String clwid : new String[] { "1011", "1013", "1014", "1015" }) {
			newest.add(ReplacementServer.OPS.get(clwid).handle(request("CLWID", clwid, "PageNo", "1")).toString()
					.replaceAll("(?s).*?\"title\":\"([^\"]*)\".*", "$1"));
		}
		View switcher = home.findViewById(R.id.switcher);
		List<String> seen = new ArrayList<String>();
		// Each poll adds the switcher's current text if it is one of those titles and not yet
		// recorded. Two distinct titles prove that the ticker moved on rather than showing one
		// notice throughout.
		waitFor(() -> {
			String shown = ((TextView) ((android.widget.TextSwitcher) switcher).getCurrentView()).getText().toString();
			if (newest.contains(shown) && !seen.contains(shown)) {
				seen.add(shown);
			}
			return seen.size() == 2;
		});
		// The text is read again just before the click, so the detail is compared with whatever
		// title is showing at that moment, not with the last one recorded.
		String shown = ((TextView) ((android.widget.TextSwitcher) switcher).getCurrentView()).getText().toString();
		switcher.performClick();
		PafkDetailActivity detail = next(home);
		assertEquals(shown, text(detail, R.id.titletv));
	}

	@Test
	public void weatherButtonShowsTemperatureAndDialog() {
		MainActivity home = home();
		TextView weather = (TextView) home.findViewById(R.id.ivweather);
		// The label is read only once the weather button is enabled, which this test takes as the
		// weather answer having been applied.
		waitFor(weather::isEnabled);
		assertEquals("22 ~ 12℃", weather.getText().toString());
		weather.performClick();
		// The dialog opened by the click is the latest dialog. It must show the current
		// temperature, the sky and the comfort line, with xcll visible and lvzsrl hidden.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("实时：18℃", ((TextView) dialog.findViewById(R.id.temptv)).getText().toString());
		assertEquals("晴", ((TextView) dialog.findViewById(R.id.baitianyewantv)).getText().toString());
		assertEquals("较舒适", ((TextView) dialog.findViewById(R.id.cytitletv)).getText().toString());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.xcll).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.lvzsrl).getVisibility());
	}

	@Test
	public void tilesOpenTheirScreensAndBackAsksToExit() {
		MainActivity home = home();
		// tiles and screens are parallel arrays, so tiles[i] must start screens[i]. The pairing
		// follows the app rather than the ids: index_mylt_img leads to MyjwActivity and
		// index_myjw_img to JmhdActivity.
		int[] tiles = { R.id.index_fwdt_img, R.id.index_jtlk_img, R.id.index_yjbj_img, R.id.index_pafk_img,
				R.id.index_mylt_img, R.id.index_cygl_img, R.id.index_myjw_img };
		Class<?>[] screens = { FwdtActivity.class, JtlkActivity.class, YjbjNewActivity.class, PafkListActivity.class,
				MyjwActivity.class, CyglActivity.class, JmhdActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			touch(home.findViewById(tiles[i]));
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// start caused by its own tile.
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// onKeyDown is called directly with a back key. It must raise the exit confirmation dialog
		// instead of leaving the screen.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出本程序吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void titleBarMenuLoginGateShareAboutAndLogout() {
		MainActivity home = home();
		// With no account saved, both row 0 and row 1 lead to LoginActivity.
		menu(home, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		menu(home, 1);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// An account with loginType 0 gets past the login gate, but row 1 refuses it with a toast.
		// Saving loginType 1 then lets the same row open GrzxActivity.
		SharepreferenceUtil.saveData(home, new String[][] { { "account", "13800138000" }, { "loginType", "0" } }, "contextxmlname");
		menu(home, 1);
		assertEquals("实名用户才可进入！", ShadowToast.getTextOfLatestToast());
		SharepreferenceUtil.saveData(home, new String[][] { { "loginType", "1" } }, "contextxmlname");
		menu(home, 1);
		assertEquals(GrzxActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		menu(home, 2);
		// Row 2 starts a chooser; the wrapped intent in EXTRA_INTENT carries the share text that
		// is checked.
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("平安e通"));

		menu(home, 3);
		AboutActivity about = next(home);
		assertEquals("版本号:1.5", text(about, R.id.versiontv));

		// With an account saved, row 0 logs out instead of opening the login screen: a toast
		// appears and account is then read back as empty.
		menu(home, 0);
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("", SharepreferenceUtil.getData(home, "account", "contextxmlname"));
	}

	@Test
	public void versionUpdateSaysLatestOrDownloadsAndInstalls() {
		MainActivity home = home();
		// Row 4 is the update check. With the server's version unchanged, the toast reports the
		// app as current.
		menu(home, 4);
		waitForToast("已是最新版本");

		// Raising the version in the server's store makes the next check find a newer one and ask
		// with the update dialog.
		ReplacementServer.store.getAsJsonObject("version").addProperty("version", "1.6");
		menu(home, 4);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "升级提示".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
		// returns the install intent once the download has finished.
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent install = shadowOf(home).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("paet.apk"));
	}

	@Test
	public void fragmentScreenMenuOpensAbout() {
		// isclose false is saved first. The notify-service test shows that with isclose true,
		// destroying a detail screen starts SplashActivity.
		SharepreferenceUtil.saveData(app(), new String[][] { { "isclose", "false" } }, "contextxmlname");
		// PafkDetailActivity carries the same title-bar menu, so menu works on it as well: its row
		// 3 opens AboutActivity.
		PafkDetailActivity detail = Robolectric.buildActivity(PafkDetailActivity.class, detailIntent()).setup().get();
		menu(detail, 3);
		assertEquals(AboutActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notifyServicePostsTodaysNewNoticesThatOpenTheirDetail() throws Exception {
		// Only the service's create step is run. The test then waits until at least two
		// notifications have been posted.
		Robolectric.buildService(NotifyService.class).create();
		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() >= 2);
		// Every posted notification must open a detail whose time extra is today in yyyy-MM-dd
		// form and whose title extra equals the notification title.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
			// The PendingIntent's saved intent is the intent the notification will fire.
			Intent opens = shadowOf(n.contentIntent).getSavedIntent();
			assertEquals(PafkDetailActivity.class.getName(), opens.getComponent().getClassName());
			assertEquals(today, opens.getStringExtra("time"));
			assertEquals(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE).toString(), opens.getStringExtra("title"));
		}
		// The first notification's intent is copied so that it can be reused for two separate
		// detail screens below.
		Intent open = new Intent(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent());

		// With isclose true, the detail is built twice. The first build only checks the title. The
		// second goes through the full lifecycle, and its destroy must start SplashActivity, which
		// is read from the application's queue.
		SharepreferenceUtil.saveData(app(), new String[][] { { "isclose", "true" } }, "contextxmlname");
		PafkDetailActivity detail = start(open);
		assertEquals(open.getStringExtra("title"), text(detail, R.id.titletv));
		detail.finish();
		Robolectric.buildActivity(PafkDetailActivity.class, open).setup().pause().stop().destroy();
		assertEquals("paet.cellcom.com.cn.activity.welcome.SplashActivity",
				shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailShowsContentPictureFromServer() {
		SharepreferenceUtil.saveData(app(), new String[][] { { "isclose", "false" } }, "contextxmlname");
		// The content holds an img tag with a server-relative source, which the detail must turn
		// into a single ImageSpan.
		Intent intent = detailIntent().putExtra("content", "<p>正文</p><img src=\"/upload/notice/1011_01.jpg\"/>");
		PafkDetailActivity detail = Robolectric.buildActivity(PafkDetailActivity.class, intent).setup().get();
		TextView content = (TextView) detail.findViewById(R.id.contenttv);
		waitFor(() -> {
			android.text.style.ImageSpan[] spans = ((android.text.Spanned) content.getText()).getSpans(0,
					content.getText().length(), android.text.style.ImageSpan.class);
			// The wait ends only when there is exactly one image span and its drawable is wider
			// than 64. A span with narrower bounds keeps the wait going.
			return spans.length == 1 && spans[0].getDrawable().getBounds().width() > 64;
		});
	}

	@Test
	public void pafkBusMarksOnlyItemsNewerThanTheStoredNewest() throws Exception {
		// Both calls use CLWID 1011 on the shared DbHelp database. The first call, with nothing
		// stored, returns both items.
		PafkBus bus = new PafkBus(DbHelp.getInstance(app()));
		List<Pafk> first = bus.DataPushDeal(new ArrayList<Pafk>(Arrays.asList(pafk("a", "2026-12-15 12:30:00"),
				pafk("b", "2026-12-15 09:00:00"))), "1011");
		assertEquals(2, first.size());
		// On the second call the stored newest is a at 12:30. Only c at 12:45 is later; a and b
		// are not, so one item comes back.
		List<Pafk> second = bus.DataPushDeal(new ArrayList<Pafk>(Arrays.asList(pafk("c", "2026-12-15 12:45:00"),
				pafk("a", "2026-12-15 12:30:00"), pafk("b", "2026-12-15 09:00:00"))), "1011");
		assertEquals(1, second.size());
		assertEquals("c", second.get(0).getTitle());
		// DataDeal, given two items, returns three. The first, c, is marked N and the second Y,
		// matching the split made by the push calls.
		List<Pafk> shown = bus.DataDeal(new ArrayList<Pafk>(Arrays.asList(pafk("c", "2026-12-15 12:45:00"),
				pafk("a", "2026-12-15 12:30:00"))), "1011");
		assertEquals(3, shown.size());
		assertEquals("N", shown.get(0).getIsread());
		assertEquals("Y", shown.get(1).getIsread());
	}

	/**
	 * Content and author are set to empty strings. A time not in the yyyy-MM-dd HH:mm:ss pattern
	 * makes parse throw, which is why the helper declares Exception.
	 */
	private static Pafk pafk(String title, String time) throws Exception {
		Pafk p = new Pafk();
		p.setTitle(title);
		p.setContent("");
		p.setAuthor("");
		p.setCommitDatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
		return p;
	}

	/**
	 * These are the extras a detail screen reads. tag is an int here, while NoticeTest passes a
	 * string tag to PafkActivity.
	 */
	private static Intent detailIntent() {
		return new Intent(app(), PafkDetailActivity.class).putExtra("title", "标题").putExtra("content", "<p>正文</p>")
				.putExtra("author", "作者").putExtra("time", "2026-12-15").putExtra("tag", 1);
	}

	/**
	 * The arguments are read as key, value, key, value into the request's form. An odd count
	 * indexes past the end and throws ArrayIndexOutOfBoundsException.
	 */
	private static ReplacementServer.Request request(String... pairs) {
		ReplacementServer.Request r = new ReplacementServer.Request();
		for (int i = 0; i < pairs.length; i += 2) {
			r.form.put(pairs[i], pairs[i + 1]);
		}
		return r;
	}

	/** Opens the title-bar menu and picks its row. */
	private static void menu(Activity screen, int row) {
		tap(screen, R.id.ivAppMore);
		// The menu rows live in the latest popup's content view under lvGroup.
		ListView list = (ListView) latestPopup().getContentView().findViewById(R.id.lvGroup);
		// A fresh row view from the adapter stands in for the clicked view, and row is passed as
		// both the position and the id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The main looper is drained so that work posted by the row's click has run before the
		// caller asserts.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}
}
