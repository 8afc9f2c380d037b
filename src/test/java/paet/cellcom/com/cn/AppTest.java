/*
 * Base class for Robolectric tests that drive the app the way a user would, against
 * ReplacementServer. Before each test the server is started and reset, and the app's cached
 * database handle is cleared, so no test sees another's data. Tests reach screens through launch
 * or home, which start the launcher activity and then follow each intent it fires with start and
 * next. They act through tap, touch and type. Server replies arrive off the main thread, so any
 * check that depends on them goes through waitFor, which idles the main looper until the condition
 * holds or 20 seconds pass.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.server.ReplacementServer;

/**
 * Test support: the replacement server, the app started from its launcher, and a user's hands
 * (tap, touch, type, wait for the server's reply on the main looper).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * Runs before each test of every subclass, before any screen is built.
	 */
	@Before
	public void server() throws Exception {
		ReplacementServer.start();
		ReplacementServer.reset();
		// The app keeps one database for its process; each test is a new process with new files.
		java.lang.reflect.Field db = paet.cellcom.com.cn.db.DbHelp.class.getDeclaredField("finalDb");
		// The field is private and static, so it is opened by reflection and set with a null
		// target; a test therefore never reuses the handle the previous test's app opened.
		db.setAccessible(true);
		db.set(null, null);
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app from its launcher entry, runs the services the splash starts and follows it to the front screen. */
	public static Activity launch() {
		// Asks the package manager for the launcher intent, as a home screen would; a null result
		// means no activity is declared as the launcher.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		assertNotNull("no launcher activity", launcher);
		Activity splash = start(launcher);
		// Robolectric only records startService calls, so the services the splash asked for are
		// run here before waiting.
		runServices();
		// The splash is done once it has started a screen, finished itself, or shown a dialog.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing()
				|| org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
		// A splash that stopped at a dialog, or finished without opening a screen, is returned
		// itself; otherwise the screen it opened is started.
		return shadowOf(splash).peekNextStartedActivity() == null ? splash : next(splash);
	}

	/** The home screen, reached from the launcher. */
	public static MainActivity home() {
		// The cast throws ClassCastException when launch stops at the splash instead of reaching
		// MainActivity.
		return (MainActivity) launch();
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The class comes from the intent's component, so the intent must be explicit; an
			// implicit intent has no component and fails here with a NullPointerException.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup runs the activity through create, start, resume and visible, so its views are
			// attached and can be clicked.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The screen that the given one opened last, started as the system would. */
	public static <T extends Activity> T next(Activity from) {
		// getNextStartedActivity removes the intent from the queue, unlike the peek in launch, so
		// each started screen is followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " opened no screen", intent);
		return start(intent);
	}

	/** Runs each service that the app asked to start, as the system would. */
	@SuppressWarnings("unchecked")
	public static void runServices() {
		// Drains the queue of started services, including any that a service started while this
		// loop runs.
		for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null;) {
			try {
				Class<Service> cls = (Class<Service>) Class.forName(intent.getComponent().getClassName());
				// Each intent gets a freshly created service, started with no flags and start id
				// 1.
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets the main looper and the clock run until the condition holds (the server's reply has arrived). */
	public static void waitFor(BooleanSupplier condition) {
		// The limit is wall-clock time, because the server answers on real threads.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// Each round advances the looper's clock by 50 ms, which runs due posts and delayed
			// messages before the condition is tested.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				// The short real sleep gives background threads time to reach the server between
				// rounds.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting");
	}

	/** Waits until a toast with this text shows. */
	public static void waitForToast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** The popup window that showed last (menus, result popups). */
	public static android.widget.PopupWindow latestPopup() {
		return shadowOf(app()).getLatestPopupWindow();
	}

	/** The newest window's view with this id: popups and dialogs included. */
	public static View window(int id) {
		// Roots are walked from the last added, so a popup or dialog is checked before the
		// activity beneath it; isShown skips matches in hidden windows.
		List<View> roots = android.view.WindowManagerGlobal.getInstance().getWindowViews();
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i).findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		return null;
	}

	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull("no view " + id, v);
		v.performClick();
		// Runs what the click posted to the main looper without advancing its clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A finger down and up on the view, for views that act on touch rather than click. */
	public static void touch(View v) {
		// Down at time 0 and up at 100 ms, both at point (1,1), so the view sees a short press
		// inside its bounds.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The texts that the screen shows, in order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		// A subtree that is not visible, or that is laid out with zero width, adds nothing; a view
		// that is not yet laid out is still walked.
		if (root.getVisibility() != View.VISIBLE || root.isLaidOut() && root.getWidth() == 0) {
			return out;
		}
		// Empty TextViews are skipped, and a parent's text comes before its children's, depth
		// first, so the list follows the view tree's order.
		if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
			out.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}
}
