/*
 * Starts the app through the test base class, then prints the front activity's simple class name
 * with its tvTopTitle text and every text found under its window's decor view.
 */
package paet.cellcom.com.cn;

import android.app.Activity;

import org.junit.Test;

/**
 * The start command (README): the replacement server, then the app from its launcher; prints the
 * front screen's title and the texts it shows. Kept out of the normal test run.
 */
public class StartApp extends AppTest {
	@Test
	public void run() {
		Activity front = launch();
		waitFor(() -> true);
		System.out.println("== " + front.getClass().getSimpleName() + ": " + text(front, R.id.tvTopTitle));
		for (String t : texts(front.getWindow().getDecorView())) {
			System.out.println("   " + t);
		}
	}
}
