package cn.com.solsato.smarthometv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import android.widget.TextView;

import cn.com.solsato.smarthometv.service.LongConnService;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.SWRequestData;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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
		// The socket tile reaching "2个" marks that the home has loaded into the tiles.
		AppHost.waitUntil("the tiles", () -> text(main, R.id.tv_main_socket_count).equals("2个"));
		assertEquals("800.0", text(main, R.id.tv_main_energy_value));
		// The PM tile shows this column of device 16, the same one the push below changes.
		assertEquals(g.home().column(16, 33), text(main, R.id.tv_pm_value));

		String pm25 = g.home().column(16, 33);
		g.report(16, 33, "88");
		AppHost.waitUntil("the pushed PM2.5", () -> text(main, R.id.tv_pm_value).equals("88"));
		g.report(16, 33, pm25);
	}

	@Test
	public void longConnectionAnswersHeartbeatsReloadsOnModelChangeAndReconnectsAfterSilence() throws Exception {
		GatewayStub g = AppHost.gateway();
		AppHost.loginLocal();
		int answers = g.heartbeatAnswers();
		AppHost.waitUntil("the app's heartbeat answer", () -> g.heartbeatAnswers() > answers);

		BaseDevice light = SWRequestData.getCurrentPropertyInfoEntity().getDeviceById(11);
		light.setName("旧名字");
		int before = g.logins();
		g.modelModified();
		AppHost.waitUntil("the reloaded model on a new long connection", () -> g.logins() > before && g.home().name(11).equals(
				SWRequestData.getCurrentPropertyInfoEntity().getDeviceById(11).getName()));

		// The heartbeat check runs 30 s after the start, then every 6 s. Over 40 s, in steps that each
		// follow a heartbeat, the app keeps its connection.
		int logins = g.logins();
		// Five steps of 8 s (s = 0, 8, 16, 24, 32) cover 40 s, and each step begins right after a
		// fresh heartbeat.
		for (int s = 0; s < 40; s += 8) {
			int n = g.heartbeatAnswers();
			AppHost.waitUntil("a heartbeat", () -> g.heartbeatAnswers() > n);
			ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
		}
		// An unchanged login count shows that no reconnect happened.
		assertEquals("no new login while heartbeats arrive", logins, g.logins());
		// Silent from a heartbeat on, exactly one check falls 10 to 16 s after it, so one reconnect
		// runs and leaves no second connection behind.
		int n = g.heartbeatAnswers();
		AppHost.waitUntil("a heartbeat", () -> g.heartbeatAnswers() > n);
		g.silence(true);
		try {
			ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
			AppHost.waitUntil("a new long connection", () -> g.logins() > logins);
		} finally {
			// The finally turns heartbeats back on even if the wait fails.
			g.silence(false);
		}
	}

	/** With the gateway gone, the heartbeat check starts one reload; its 60 s retry alone reconnects once it is back. */
	@Test
	public void anOutageRunsOneReloadWhoseRetryReconnects() throws Exception {
		AppHost.loginLocal();
		AppHost.stopGateway();
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		AppHost.waitUntil("the failed reload", () -> "网络不给力，正在重新连接".equals(ShadowToast.getTextOfLatestToast()));
		ShadowLooper.idleMainLooper(54, TimeUnit.SECONDS);
		GatewayStub g = AppHost.gateway();
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		AppHost.waitUntil("the retry's long connection", () -> g.logins() > 0);
		// Two more heartbeat rounds give any second reconnect time to show up before the count is
		// checked.
		for (int s = 0; s < 2; s++) {
			int n = g.heartbeatAnswers();
			AppHost.waitUntil("a heartbeat", () -> g.heartbeatAnswers() > n);
			ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		}
		assertEquals("one login", 1, g.logins());
	}

	/** A long-connection service that is destroyed closes its connection. */
	@Test
	public void aDestroyedServiceClosesItsLongConnection() throws Exception {
		GatewayStub g = AppHost.gateway();
		AppHost.loginLocal();
		ServiceController<LongConnService> service = Robolectric.buildService(LongConnService.class).create().startCommand(0, 1);
		AppHost.waitUntil("its long connection", () -> g.longConnections() == 2);
		service.destroy();
		// Destroying it must bring the count back to one, leaving the login's own connection open.
		AppHost.waitUntil("its connection closed", () -> g.longConnections() == 1);
	}

	@Test
	public void backAsksAndConfirmingStopsTheServiceAndExits() throws Exception {
		MainActivity main = AppHost.loginLocal();
		main.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SecurityManager manager = System.getSecurityManager();
		// Turns System.exit into a SecurityException that carries the status, so the test JVM
		// keeps running and the status can be checked. checkPermission is overridden to allow
		// everything else, including putting the old manager back.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			ShadowLooper.idleMainLooper();
			// Reached only when no exit was attempted.
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(manager);
		}
		assertTrue(main.isFinishing());
		// The positive button must also have stopped the long-connection service.
		assertEquals(LongConnService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
	}
}
