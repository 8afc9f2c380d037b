/*
 * Robolectric tests of the app started against the replacement server. The first opens the home
 * screen and checks its title, that seven tile images are visible and, once the pager shows, the
 * first picture news title. The second raises the server's stored version record before launch and
 * expects the upgrade dialog while SplashActivity stays in front. shadowTitle reads the newest
 * AlertDialog's title through its Robolectric shadow.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.server.ReplacementServer;

public class StartTest extends AppTest {

	@Test
	public void launcherOpensHomeWithTilesAndPictureNews() {
		MainActivity home = home();
		assertEquals("平安e通", text(home, R.id.tvTopTitle));
		for (int tile : new int[] { R.id.index_fwdt_img, R.id.index_jtlk_img, R.id.index_yjbj_img, R.id.index_pafk_img,
				R.id.index_mylt_img, R.id.index_cygl_img, R.id.index_myjw_img }) {
			assertEquals(View.VISIBLE, home.findViewById(tile).getVisibility());
		}
		// The news title is read only after the pager is visible, so the check does not run before
		// the pager is shown.
		waitFor(() -> home.findViewById(R.id.mViewPager).getVisibility() == View.VISIBLE);
		assertEquals("梅州警方开展夏季治安整治行动", text(home, R.id.syxw_title_tv));
	}

	@Test
	public void newerServerVersionShowsUpgradeDialogInsteadOfHome() {
		// HomeOps' service reply reports this stored version record, so launching after the change
		// makes the start screen see 9.0 and raise the 升级提示 dialog.
		ReplacementServer.store.getAsJsonObject("version").addProperty("version", "9.0");
		Activity front = launch();
		assertEquals("升级提示", shadowTitle());
		// The class name is passed as the failure message, so a failing run shows which activity
		// was in front instead.
		assertTrue(front.getClass().getSimpleName(), front.getClass().getSimpleName().equals("SplashActivity"));
	}

	private static String shadowTitle() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no AlertDialog has been shown, so the title assertion fails on null
		// rather than with a NullPointerException.
		return dialog == null ? null : ((ShadowAlertDialog) org.robolectric.shadow.api.Shadow.extract(dialog)).getTitle().toString();
	}
}
