/*
 * Tests the mall screen. Opening it from the mall tile, or from the health entry on the life
 * screen, shows one web-page fragment. That fragment loads a fixed URL and shows a matching icon
 * and title.
 */
package cn.com.solsato.smarthometv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web pages opened from the mall tile and from a life entry. */
@RunWith(RobolectricTestRunner.class)
public class MallFragmentTest {

	@After
	public void close() {
		AppHost.close();
	}

	@Test
	public void mallTileLoadsTheMall() throws Exception {
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_mall).performClick();
		assertPage(main, "http://www.homemall.example", R.drawable.icon_main_mall, "家居商城");
	}

	@Test
	public void aLifeEntryLoadsItsPage() throws Exception {
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_life).performClick();
		// The life screen's entries exist only once that fragment is inflated, so the wait comes
		// before the click.
		AppHost.waitUntil("the life screen", () -> main.findViewById(R.id.ll_life_health) != null);
		main.findViewById(R.id.ll_life_health).performClick();
		assertPage(main, "http://www.home-life.example", R.drawable.icon_main_life, "家居生活");
	}

	private static void assertPage(MainActivity main, String url, int icon, String title) {
		// The fragment is added asynchronously after the click, so the checks wait for its web
		// view.
		AppHost.waitUntil("the page", () -> main.findViewById(R.id.wv_mall) != null);
		assertEquals(url, shadowOf((WebView) main.findViewById(R.id.wv_mall)).getLastLoadedUrl());
		// Checks the resource id the drawable was created from, so the test does not depend on
		// bitmap contents.
		assertEquals(icon, shadowOf(((ImageView) main.findViewById(R.id.iv_mall_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(title, ((TextView) main.findViewById(R.id.tv_mall_title)).getText().toString());
	}
}
