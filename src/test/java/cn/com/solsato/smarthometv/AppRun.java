package cn.com.solsato.smarthometv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host against the gateway stand-in, as the README says: LoginActivity logs in
 * with the stand-in's account and the main screen's tiles are printed. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@After
	public void close() {
		AppHost.close();
	}

	@Test
	public void run() throws Exception {
		MainActivity main = AppHost.loginLocal();
		// The socket count tile gaining text marks that the home's data has reached the screen.
		AppHost.waitUntil("the tiles", () -> ((TextView) main.findViewById(R.id.tv_main_socket_count)).length() > 0);
		System.out.println("主界面 (" + AppHost.gateway().home().user() + "):");
		print((ViewGroup) main.findViewById(R.id.main_content), "  ");
	}

	private static void print(ViewGroup group, String indent) {
		// Recurses depth-first; views that are neither TextView nor ViewGroup are skipped.
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView) {
				System.out.println(indent + ((TextView) child).getText());
			} else if (child instanceof ViewGroup) {
				print((ViewGroup) child, indent + "  ");
			}
		}
	}
}
