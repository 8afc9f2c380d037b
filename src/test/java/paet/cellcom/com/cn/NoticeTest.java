/*
 * Tests for the notice, traffic and youth-news lists, road and campus snapshots, and the
 * interaction menu, all answered by ReplacementServer. The list helpers convert data-row indexes
 * into list positions by adding the header count, so tests can speak of data row 0 whatever
 * headers a list carries. requests, answered and serving read ReplacementServer.received to tell
 * when the server has replied to a given CLWID. serving also swaps that CLWID's handler for a few
 * steps and then restores it. HomeTest calls answered as well. snapshots and login build the
 * logged-in or guest state that the snapshot tests start from.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.bmzx.BmzxActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkListActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkNotifyActivity;
import paet.cellcom.com.cn.activity.grzx.WdscActivity;
import paet.cellcom.com.cn.activity.welcome.LoginActivity;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.RoadVideoPicBean;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.server.ReplacementServer;

/** Notices, traffic information, road and campus snapshots and the interaction menu. */
public class NoticeTest extends AppTest {
	/**
	 * TODAY is computed once, when the class loads, in the yyyy-MM-dd form that detail screens
	 * show for today's notices.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** The screen that from opened last, kept under its controller so that it can be paused and resumed. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> ActivityController<T> open(Activity from) throws Exception {
		// The queued start intent is consumed here. assertNotNull fails the test when nothing was
		// started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		// The class is resolved by name and built under a new controller with setup. Because the
		// cast is unchecked, a wrong T fails only where the result is used.
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// A null adapter counts as 0 rows. For example, 1 header, 5 notices and 1 footer give 7 −
		// 1 − 1 = 5.
		return a == null ? 0 : a.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of data row i, as the list draws it. */
	static View row(ListView list, int i) {
		// The row is built fresh with no convert view, so it reflects the current data even when
		// it is off screen.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The on-screen view of data row i. */
	static View shown(ListView list, int i) {
		// getChildAt counts only laid-out children, so the first visible position is subtracted.
		// With 1 header and the list at the top, data row 0 is child 1. A row that is off screen
		// gives null.
		return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	static Object item(ListView list, int i) {
		return list.getItemAtPosition(i + list.getHeaderViewsCount());
	}

	/** Taps the list's "load more" footer, as a pull up does. */
	static void pullUp(ListView list) {
		ListAdapter a = list.getAdapter();
		// Unlike MyjwTest.pullUp, this one does not wait; callers wait on the row count or the
		// request count instead.
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	static void tapRow(ListView list, int i) {
		list.performItemClick(null, i + list.getHeaderViewsCount(), 0);
	}

	static String title(Activity a) {
		return text(a, R.id.tvTopTitle);
	}

	/** The requests of this CLWID that the server has answered. */
	static List<ReplacementServer.Request> requests(String clwid) {
		// The matching requests are copied into a new list while the ReplacementServer class lock
		// is held, so later requests do not change the result.
		synchronized (ReplacementServer.class) {
			return ReplacementServer.received.stream().filter(r -> clwid.equals(r.get("CLWID"))).collect(java.util.stream.Collectors.toList());
		}
	}

	/** Waits until the server has answered n requests of this CLWID and the reply has reached the app. */
	static void answered(String clwid, int n) {
		// A received request does not show whether the app has applied the reply, so a further
		// fixed second, measured from when the count was reached, is waited out.
		waitFor(() -> requests(clwid).size() >= n);
		long settled = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > settled);
	}

	/** Runs the steps while the server answers this CLWID with op, and waits for one such answer. */
	static void serving(String clwid, ReplacementServer.Op op, Runnable steps) {
		ReplacementServer.Op given = ReplacementServer.OPS.get(clwid);
		// The count taken before the swap means answered waits for one reply more than already
		// existed, so only a request made during steps can satisfy it.
		int before = requests(clwid).size();
		ReplacementServer.OPS.put(clwid, op);
		try {
			steps.run();
			answered(clwid, before + 1);
		} finally {
			// The earlier handler is restored even when steps or the wait throws.
			ReplacementServer.OPS.put(clwid, given);
		}
	}

	/** The server fails, as when the network drops. */
	static Object down(ReplacementServer.Request r) {
		// Used as an Op by method reference: throwing makes the server fail that request instead
		// of answering it.
		throw new IllegalStateException("network down");
	}

	/** The snapshot screen, opened from the home screen's traffic tile (after a login if asked) with its first page listed. */
	static Activity snapshots(boolean loggedIn) {
		MainActivity home = home();
		if (loggedIn) {
			// Logging in happens after the home screen exists, through LoginActivity, and finishes
			// once the account is saved in preferences.
			login();
		}
		touch(home.findViewById(R.id.index_jtlk_img));
		Activity jtlk = next(home);
		// dlspkzbtn opens the snapshot list, whose first page has 5 rows.
		tap(jtlk, R.id.dlspkzbtn);
		Activity snaps = next(jtlk);
		waitFor(() -> rows((ListView) snaps.findViewById(R.id.listview)) == 5);
		return snaps;
	}

	static void login() {
		Activity login = start(new Intent(app(), LoginActivity.class));
		((RadioButton) login.findViewById(R.id.shimingrb)).setChecked(true);
		type(login, R.id.countet, "13800138000");
		type(login, R.id.pwdet, "123456");
		tap(login, R.id.loginbtn);
		waitFor(() -> "13800138000".equals(SharepreferenceUtil.getData(app(), "account", "contextxmlname")));
	}

	@Test
	public void noticeListStoresPageOneLoadsMoreAndMarksReadRows() throws Exception {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_pafk_img));
		Activity menu = next(home);
		assertTrue(menu instanceof PafkListActivity);
		tap(menu, R.id.jrfbbtn);
		// The list is opened under a controller so that it can be paused and resumed after the
		// detail closes.
		ActivityController<Activity> controller = open(menu);
		Activity pafk = controller.get();
		assertEquals("今日发布", title(pafk));
		ListView list = (ListView) pafk.findViewById(R.id.list);
		waitFor(() -> rows(list) == 5);
		// Page 1 is stored in the database under CLWID 1011, and all five of its rows are there.
		List<Pafk> stored = DbHelp.getInstance(app()).findAllByWhere(Pafk.class, " CLWID = '1011' ");
		assertEquals(5, stored.size());
		Pafk first = (Pafk) item(list, 0);
		assertEquals("市公安局召开冬季治安防控工作部署会", first.getTitle());
		// A new row is N and shows ivnew.
		assertEquals("N", first.getIsread());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ivnew).getVisibility());

		// A pull-up adds page 2, which brings 2 more rows, 7 in all.
		pullUp(list);
		waitFor(() -> rows(list) == 7);
		assertEquals("市公安局发布秋季消防安全提示", ((Pafk) item(list, 6)).getTitle());

		tapRow(list, 0);
		Activity detail = next(pafk);
		assertEquals("今日发布", title(detail));
		assertEquals(first.getTitle(), text(detail, R.id.titletv));
		assertEquals(TODAY, text(detail, R.id.timetv));
		assertEquals("梅州市公安局", text(detail, R.id.companytv));
		detail.finish();
		// The list is paused and resumed, as on coming back from the detail. After that, the
		// opened row's ivnew must be gone and its stored isread must be Y.
		controller.pause().resume();
		waitFor(() -> row(list, 0).findViewById(R.id.ivnew).getVisibility() == View.GONE);
		assertEquals("Y", DbHelp.getInstance(app()).findAllByWhere(Pafk.class, " title = '" + first.getTitle() + "' ").get(0).getIsread());
	}

	@Test
	public void noticeTabsAndBmzxMenuOpenAndWork() {
		Activity notify = start(new Intent(app(), PafkNotifyActivity.class));
		ViewPager pager = (ViewPager) notify.findViewById(R.id.viewPager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("协助信息", pager.getAdapter().getPageTitle(3));
		// The first tab's list lives in its fragment's view, and a row there opens a detail titled
		// like the notice list.
		View page = ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView();
		ListView list = (ListView) page.findViewById(R.id.list);
		waitFor(() -> rows(list) == 5);
		tapRow(list, 0);
		Activity detail = next(notify);
		assertEquals("今日发布", title(detail));
		assertEquals(TODAY, text(detail, R.id.timetv));

		Activity bmzx = start(new Intent(app(), BmzxActivity.class));
		assertEquals("便民资讯", title(bmzx));
		tap(bmzx, R.id.pafkbtn);
		assertTrue(next(bmzx) instanceof PafkListActivity);
	}

	@Test
	public void noticeListAnsweredEmptyBeforeItsViewsHidesTheLoading() {
		// Every 1038 notice is removed, so the list's first answer is empty.
		for (Iterator<JsonElement> it = ReplacementServer.table("notices").iterator(); it.hasNext();) {
			if ("1038".equals(ReplacementServer.str(it.next().getAsJsonObject(), "CLWID"))) {
				it.remove();
			}
		}
		// Only create is run before the empty answer is counted. The list's views become visible
		// after the answer has arrived, and the loading row must still end up hidden.
		ActivityController<PafkActivity> controller = Robolectric.buildActivity(PafkActivity.class,
				new Intent(app(), PafkActivity.class).putExtra("tag", "05")).create();
		answered("1038", 1);
		Activity pafk = controller.start().resume().visible().get();
		assertEquals(View.GONE, pafk.findViewById(R.id.llload).getVisibility());
	}

	@Test
	public void noticeTabLoadMoreKeepsTheListWhereItWas() {
		Activity notify = start(new Intent(app(), PafkNotifyActivity.class));
		ViewPager pager = (ViewPager) notify.findViewById(R.id.viewPager);
		ListView list = (ListView) ((Fragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0)).getView().findViewById(R.id.list);
		waitFor(() -> rows(list) == 5);
		// The list is scrolled near its end before loading more. After the new rows are in and
		// layout has settled, the first visible position must still be past 0, so the list has not
		// jumped back to the top.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getFirstVisiblePosition() > 0);
		pullUp(list);
		waitFor(() -> rows(list) == 7);
		waitFor(() -> !list.isLayoutRequested());
		assertTrue(list.getFirstVisiblePosition() > 0);
	}

	@Test
	public void trafficListPagesAndOpensDetail() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_jtlk_img));
		Activity jtlk = next(home);
		tap(jtlk, R.id.jtzkbtn);
		Activity listScreen = next(jtlk);
		assertEquals("交通状况", title(listScreen));
		ListView list = (ListView) listScreen.findViewById(R.id.list);
		waitFor(() -> rows(list) == 5);
		assertEquals("梅州大道早高峰车流量大", ((Pafk) item(list, 0)).getTitle());
		// Page 2 of the traffic list adds one row, and that sixth row opens its own detail.
		pullUp(list);
		waitFor(() -> rows(list) == 6);

		tapRow(list, 5);
		Activity detail = next(listScreen);
		assertEquals("交通状况", title(detail));
		assertEquals("兴宁城区学校路段上下学时段拥堵", text(detail, R.id.titletv));
		assertEquals("2024-11-11", text(detail, R.id.timetv));
	}

	@Test
	public void trafficPageThatFailedLoadsOnTheNextPull() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_jtlk_img));
		Activity jtlk = next(home);
		tap(jtlk, R.id.jtzkbtn);
		ListView list = (ListView) next(jtlk).findViewById(R.id.list);
		waitFor(() -> rows(list) == 5);
		// 1012 fails for exactly one pull-up. The next pull-up must still bring page 2, so the
		// failed page is not skipped.
		serving("1012", NoticeTest::down, () -> pullUp(list));
		pullUp(list);
		waitFor(() -> rows(list) == 6);
	}

	@Test
	public void snapshotsByDistrictSearchCollectShareAndPicture() {
		Activity snaps = snapshots(true);
		ListView list = (ListView) snaps.findViewById(R.id.listview);
		assertEquals("梅江", title(snaps));
		// A flag of 0 means not collected, and 1 means collected, as the collect step below shows.
		// For the logged-in user, row 2 starts out collected.
		RoadVideoPicBean s1 = (RoadVideoPicBean) item(list, 0);
		assertEquals("0", s1.getFlag());
		assertEquals("1", ((RoadVideoPicBean) item(list, 2)).getFlag());
		View row = shown(list, 0);
		assertEquals("彬芳大道与梅州大道交叉口", ((TextView) row.findViewById(R.id.loca_tv)).getText().toString());
		ImageView thumb = (ImageView) row.findViewById(R.id.pic_iv);
		// The thumbnail counts as loaded once it is a bitmap 120 pixels wide; a click on it opens
		// the picture dialog.
		waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 120);
		thumb.performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.llImage));
		ShadowDialog.getLatestDialog().dismiss();

		// collect, then 1047 reports the flag and 我的收藏 lists it
		row.findViewById(R.id.collect_btn).performClick();
		waitForToast("添加路口收藏成功！");
		// A refresh replaces the row objects, so the first item no longer being s1 signals the
		// reload. The new first item must now carry flag 1, and the collection screen must list
		// two entries.
		tap(snaps, R.id.refrush_btn);
		waitFor(() -> item(list, 0) != s1);
		assertEquals("1", ((RoadVideoPicBean) item(list, 0)).getFlag());
		Intent wdscIntent = new Intent(app(), WdscActivity.class).putExtra("wdsc", true);
		ListView wdsc = (ListView) start(wdscIntent).findViewById(R.id.listview);
		waitFor(() -> rows(wdsc) == 2);

		// After page 2, a refresh goes back to page 1 with S1001 first, and a further pull-up asks
		// for page 2 again.
		pullUp(list);
		waitFor(() -> rows(list) == 6);
		// 刷新 starts again at page 1
		tap(snaps, R.id.refrush_btn);
		waitFor(() -> rows(list) == 5);
		assertEquals("S1001", ((RoadVideoPicBean) item(list, 0)).getFid());
		pullUp(list);
		waitFor(() -> rows(list) == 6);

		// uncollect
		shown(list, 0).findViewById(R.id.collect_btn).performClick();
		waitForToast("取消路口收藏成功！");
		assertEquals("0", ((RoadVideoPicBean) item(list, 0)).getFlag());

		// share sends the picture's address
		shown(list, 0).findViewById(R.id.share_btn).performClick();
		Intent chooser = shadowOf(snaps).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The share text begins with the first row's picture path; s1 still has the same picpath
		// as that row.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(s1.getPicpath()));

		// search by place in any district
		type(snaps, R.id.search_et, "彬芳大道");
		// The search matches a place in any district, so a row from another district is among the
		// three results.
		tap(snaps, R.id.search_btn);
		waitFor(() -> rows(list) == 3);
		assertEquals("彬芳大道梅县段", ((RoadVideoPicBean) item(list, 2)).getLoca());

		// another district from the spinner
		((Spinner) snaps.findViewById(R.id.spinner_area_select)).setSelection(1);
		waitFor(() -> rows(list) == 2 && "梅县".equals(title(snaps)));

		// a row opens the snapshot with its collect button
		tapRow(list, 0);
		Activity pic = next(snaps);
		assertEquals("新城华侨城路口", text(pic, R.id.loca_tv));
		// The picture screen hides loading_tv when it is ready, and its collect button then
		// switches its label after a collect.
		waitFor(() -> pic.findViewById(R.id.loading_tv).getVisibility() == View.GONE);
		tap(pic, R.id.collect_btn);
		waitFor(() -> "删除收藏".equals(text(pic, R.id.collect_btn)));
	}

	@Test
	public void snapshotCollectNeedsLogin() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_jtlk_img));
		Activity jtlk = next(home);
		tap(jtlk, R.id.paxykzbtn);
		Activity snaps = next(jtlk);
		ListView list = (ListView) snaps.findViewById(R.id.listview);
		// Without a login, paxykzbtn opens the campus list with two rows. Collecting is refused
		// locally with a toast, and no 1058 request is ever sent.
		waitFor(() -> rows(list) == 2);
		shown(list, 0).findViewById(R.id.collect_btn).performClick();
		assertEquals("请先先登录平安e通帐号！", ShadowToast.getTextOfLatestToast());
		assertTrue(ReplacementServer.received.stream().noneMatch(r -> "1058".equals(r.get("CLWID"))));
	}

	@Test
	public void snapshotsOfADistrictWithNoneShowNoRows() {
		Activity snaps = snapshots(false);
		ListView list = (ListView) snaps.findViewById(R.id.listview);
		((Spinner) snaps.findViewById(R.id.spinner_area_select)).setSelection(2);
		waitFor(() -> "大埔".equals(title(snaps)));
		assertEquals(0, rows(list));
	}

	@Test
	public void snapshotRowReusedBeforeItsThumbnailArrivesKeepsItsOwn() {
		// S1002 is given a different picture path, so its thumbnail differs from the first row's.
		ReplacementServer.find("snapshots", "fid", "S1002").addProperty("picpath", "http://203.0.113.10:8000/snapshot/441402/S1002.png");
		ListView list = (ListView) snapshots(false).findViewById(R.id.listview);
		ListAdapter a = list.getAdapter();
		// Row 0's view is reused for data row 1 before row 0's thumbnail has arrived. Row 0's late
		// bitmap must go only to the fresh row-0 view, never into the reused one.
		View reused = row(list, 0);
		a.getView(list.getHeaderViewsCount() + 1, reused, list);
		ImageView later = (ImageView) row(list, 0).findViewById(R.id.pic_iv);
		waitFor(() -> later.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) later.getDrawable()).getBitmap().getWidth() == 120);
		ImageView thumb = (ImageView) reused.findViewById(R.id.pic_iv);
		assertFalse(((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() == 120);
	}

	@Test
	public void snapshotCollectAnsweredWithNoResultFails() {
		ListView list = (ListView) snapshots(true).findViewById(R.id.listview);
		// 1058 answers one collect with an empty array. The app must report failure and leave no
		// dialog showing.
		serving("1058", r -> ReplacementServer.ok(new JsonArray()), () -> shown(list, 0).findViewById(R.id.collect_btn).performClick());
		waitForToast("添加路口收藏失败！");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void interactionMenuOpensItsPages() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_myjw_img));
		Activity jmhd = next(home);
		assertEquals("警民互动", title(jmhd));
		tap(jmhd, R.id.pamzwxbtn);
		assertEquals("平安梅州微信", title(next(jmhd)));
		// pages and buttons are parallel arrays: buttons[i] must open a web page titled
		// pages[i][0] that loads pages[i][1].
		String[][] pages = { { "平安梅州新浪微博", "http://weibo.com/example_police" },
				{ "平安梅州腾讯微博", "http://e.t.qq.com/example_police" }, { "警示窗", "http://www.police-portal.example" } };
		int[] buttons = { R.id.pamzwbxinlanbtn, R.id.pamzwbtenxunbtn, R.id.jswbtn };
		for (int i = 0; i < buttons.length; i++) {
			tap(jmhd, buttons[i]);
			Activity web = next(jmhd);
			assertEquals(pages[i][0], title(web));
			assertEquals(pages[i][1], shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
		}
		// qnpjbtn opens nothing and shows a toast saying the feature is not ready.
		tap(jmhd, R.id.qnpjbtn);
		assertEquals("功能建设中，敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void youthNewsOpensDetailTitledQsnjx() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_myjw_img));
		Activity jmhd = next(home);
		tap(jmhd, R.id.qsnjxbtn);
		Activity qsnjx = next(jmhd);
		assertEquals("青少年警讯", title(qsnjx));
		ListView list = (ListView) qsnjx.findViewById(R.id.list);
		// The youth-news list shows 3 rows, and its detail carries the list's title.
		waitFor(() -> rows(list) == 3);
		tapRow(list, 1);
		Activity detail = next(qsnjx);
		assertEquals("青少年警讯", title(detail));
		assertEquals("青少年远离网络游戏沉迷倡议", text(detail, R.id.titletv));
		assertEquals("2024-11-20", text(detail, R.id.timetv));
	}

	@Test
	public void youthNewsPageThatFailedIsAskedForAgain() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_myjw_img));
		Activity jmhd = next(home);
		tap(jmhd, R.id.qsnjxbtn);
		ListView list = (ListView) next(jmhd).findViewById(R.id.list);
		waitFor(() -> rows(list) == 3);
		// 1037 fails for one pull-up. The next pull-up is the third 1037 request, after page 1 and
		// the failed page 2, and it must ask for PageNo 2 again.
		serving("1037", NoticeTest::down, () -> pullUp(list));
		pullUp(list);
		waitFor(() -> requests("1037").size() == 3);
		assertEquals("2", requests("1037").get(2).get("PageNo"));
	}
}
