package cn.com.solsato.smarthometv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.com.solsato.smarthometv.util.SPFUtil;

import com.solsato.smarthome.constant.IPAddress;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayStub;

/** LoginActivity: discovery, local and remote login against the stand-in, and their refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@After
	public void close() {
		AppHost.close();
	}

	/** LoginActivity's discovery runs while its static switch is on (the first screen of a process). */
	private static LoginActivity open(boolean discovery) throws Exception {
		// autoLogin is static, so its value would carry over to later tests in the process; each
		// test sets it before launching.
		Field autoLogin = LoginActivity.class.getDeclaredField("autoLogin");
		autoLogin.setAccessible(true);
		autoLogin.set(null, discovery);
		// Starting from an empty address stops a previous test's address from being reused.
		IPAddress.GATEWAY_IP = "";
		return AppHost.launch(LoginActivity.class, new Intent());
	}

	private static String saved(String key) {
		// Returns null when the key was never saved.
		return SPFUtil.getString(RuntimeEnvironment.getApplication(), key, null);
	}

	@Test
	public void discoveryFindsTheGatewayAndLocalLoginSavesTheAccount() throws Exception {
		GatewayStub g = AppHost.gateway();
		LoginActivity login = open(true);
		// Discovery fills the static address asynchronously, so the login waits until the address
		// is non-empty.
		AppHost.waitUntil("the gateway's discovery answer", () -> !IPAddress.GATEWAY_IP.isEmpty());
		AppHost.login(login, g.home().password());
		assertEquals(PropertyInfoEntity.Type.LocalType, SWRequestData.getUseMode());
		// The address found by discovery must be the one saved under gatewayIP.
		assertEquals(IPAddress.GATEWAY_IP, saved("gatewayIP"));
		assertEquals(g.home().user(), saved("userName"));
		assertEquals(g.home().password(), saved("pwd"));
	}

	@Test
	public void remoteLoginWithoutAGatewayAddress() throws Exception {
		// open(false) with no saved gatewayIP leaves no local address, so the login goes to the
		// remote server.
		AppHost.login(open(false), AppHost.gateway().home().password());
		assertEquals(PropertyInfoEntity.Type.RemoteType, SWRequestData.getUseMode());
		assertEquals(AppHost.gateway().home().pid(), SWRequestData.getCurrentPropertyInfoEntity().getPropertyCode());
		assertTrue(AppHost.gateway().awaitLongConnection(20000));
	}

	@Test
	public void refusalsShowTheirTips() throws Exception {
		LoginActivity login = open(false);
		login.findViewById(R.id.btn_login).performClick();
		// With both fields empty, the empty-input tip shows before any request is made.
		assertEquals(login.getString(R.string.login_input_empty_tip), ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();// the login button takes clicks again

		// a wrong password fails locally, then remotely with "0001"
		SPFUtil.putString(RuntimeEnvironment.getApplication(), "gatewayIP", "127.0.0.1");
		((EditText) login.findViewById(R.id.et_login_username)).setText(AppHost.gateway().home().user());
		((EditText) login.findViewById(R.id.et_login_pwd)).setText("wrong");
		login.findViewById(R.id.btn_login).performClick();
		// Only the remote refusal toast is awaited; the local failure comes before it.
		AppHost.waitUntil("the remote refusal", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		ShadowLooper.idleMainLooper();

		// no server at all: the failed request is reported, the screen stays
		AppHost.stopGateway();
		IPAddress.GATEWAY_IP = "";
		SPFUtil.putString(RuntimeEnvironment.getApplication(), "gatewayIP", null);
		login.findViewById(R.id.btn_login).performClick();
		AppHost.waitUntil("the network failure", () -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		// None of the three attempts started an activity.
		assertNull(org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
