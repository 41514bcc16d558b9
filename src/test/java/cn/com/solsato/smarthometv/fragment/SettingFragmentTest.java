/*
 * Tests the settings screen. It checks that the screen shows the signed-in user, the local login
 * mode and the gateway address. It then checks that logging out closes the long connection at the
 * gateway and stops LongConnService. The login screen that follows must have the username filled
 * in.
 */
package cn.com.solsato.smarthometv.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.LoginActivity;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.service.LongConnService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.gateway.GatewayStub;

/** The settings screen from the main screen's tile: who is signed in, how, where; and log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

	@After
	public void close() {
		AppHost.close();
	}

	@Test
	public void showsTheLoginAndLogsOut() throws Exception {
		GatewayStub g = AppHost.gateway();
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_set).performClick();
		AppHost.waitUntil("the settings screen", () -> main.findViewById(R.id.tv_setting_user) != null);
		assertEquals("当前用户：" + g.home().user(), text(main, R.id.tv_setting_user));
		assertEquals("登录模式：本地登录", text(main, R.id.tv_setting_mode));
		// A local login against the gateway stub shows its loopback address.
		assertEquals("网关地址：127.0.0.1", text(main, R.id.tv_setting_gateway));

		// The gateway's open long connections are counted before the click, so the wait can see
		// one close.
		int open = g.longConnections();
		main.findViewById(R.id.btn_setting_logout).performClick();
		AppHost.waitUntil("the long connection to close", () -> g.longConnections() < open);
		// The stopped-service record shows the logout stopped LongConnService itself.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(LongConnService.class.getName(), stopped.getComponent().getClassName());
		// The logout leads to LoginActivity, with the username field filled in.
		LoginActivity login = AppHost.followActivity(LoginActivity.class);
		assertEquals(g.home().user(), text(login, R.id.et_login_username));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
