package cn.com.solsato.smarthometv;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.gateway.GatewayStub;

/** The main screen after a local login: its tiles show the stand-in's home and follow its pushes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@After
	public void close() {
		AppHost.close();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void tilesShowTheHomeAndRefreshOnAStatusPush() throws Exception {
		GatewayStub g = AppHost.gateway();
		MainActivity main = AppHost.loginLocal();
		AppHost.waitUntil("the tiles", () -> text(main, R.id.tv_main_socket_count).equals("2个"));
		assertEquals("800.0", text(main, R.id.tv_main_energy_value));
		assertEquals(g.home().column(16, 33), text(main, R.id.tv_pm_value));

		g.report(16, 33, "88");
		AppHost.waitUntil("the pushed PM2.5", () -> text(main, R.id.tv_pm_value).equals("88"));
	}
}
