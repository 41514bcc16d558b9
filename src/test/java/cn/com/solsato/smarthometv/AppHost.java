package cn.com.solsato.smarthometv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.com.solsato.smarthometv.event.StopLongConnEvent;
import cn.com.solsato.smarthometv.util.SPFUtil;

import com.solsato.smarthome.constant.IPAddress;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import pub.net.MessageResult;

import stub.gateway.GatewayStub;

/**
 * The host's part in the tests (Robolectric does not follow intents by itself): it starts the gateway
 * stand-in once, builds the activities and services the app starts, waits on the main looper, and
 * closes all of them after each test.
 */
public final class AppHost {

	private static GatewayStub gateway;
	/**
	 * Every controller built by launch, followActivity and followServices, in build order; close
	 * tears them all down and clears both lists.
	 */
	private static final List<ActivityController<?>> activities = new ArrayList<>();
	private static final List<ServiceController<?>> services = new ArrayList<>();

	private AppHost() {
	}

	public static synchronized GatewayStub gateway() {
		if (gateway == null) {
			try {
				gateway = GatewayStub.start();
			} catch (IOException e) {
				// Wrapped as an unchecked exception, so callers and lambdas need not declare
				// IOException.
				throw new IllegalStateException(e);
			}
		}
		return gateway;
	}

	/** Stops the stand-in; the next gateway() starts it again from the home file. */
	public static synchronized void stopGateway() {
		if (gateway != null) {
			gateway.stop();
			gateway = null;
		}
	}

	/** A library call that answers through a MessageCallBack. */
	public interface Call {
		void run(MessageCallBack callBack) throws Exception;
	}

	/** Makes the call and runs the main looper until its callback is called; returns what it got (null too). */
	public static MessageResult await(Call call) {
		// The callback may run on another thread, so the result passes through an atomic reference
		// and the latch marks completion; this also works when the result is null.
		AtomicReference<MessageResult> result = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		try {
			call.run(r -> {
				result.set(r);
				done.countDown();
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Waits by idling the looper instead of calling done.await, so callbacks posted to the
		// main thread can still run; blocking here would stall them.
		waitUntil("the library's callback", () -> done.getCount() == 0);
		return result.get();
	}

	/** A field of a parsed data object that the app itself never reads back. */
	public static String field(Object data, String name) {
		try {
			Field field = data.getClass().getDeclaredField(name);
			field.setAccessible(true);
			// The cast expects a String field; a field of another type throws ClassCastException,
			// not the wrapped exception.
			return (String) field.get(data);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the main looper until the condition holds (20 s at most). */
	public static void waitUntil(String what, BooleanSupplier condition) {
		// Deadline of 20000 ms from now. fail throws AssertionError, so the loop never runs past
		// the deadline.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			// Each pass runs the main-thread work that is due, then sleeps 20 ms so background
			// threads can make progress.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		// A final idle runs any work posted by whatever made the condition true.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so the activity
		// returned is already showing.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		activities.add(controller);
		return controller.get();
	}

	/** Builds the activity the app asked for last and checks its class. */
	public static <T extends Activity> T followActivity(Class<T> type) {
		// The shadow consumes the recorded start intent, so the same start is never followed
		// twice.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	/** Creates and starts every service the app asked for, as the system would. */
	public static void followServices() {
		Intent intent;
		// Polls until no started service is left, so services started while earlier ones were
		// being created are followed as well.
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			try {
				Class<? extends Service> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
				// Start ids count from 1 in build order: the first service built here gets 1, the
				// second gets 2.
				services.add(Robolectric.buildService(type, intent).create().startCommand(0, services.size() + 1));
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Logs in locally with the stand-in's account, the gateway address saved as the app saves it,
	 * and returns the main screen with its long connection open.
	 */
	public static MainActivity loginLocal() throws InterruptedException {
		IPAddress.GATEWAY_IP = "";
		SPFUtil.putString(RuntimeEnvironment.getApplication(), "gatewayIP", "127.0.0.1");
		return login(launch(LoginActivity.class, new Intent()), gateway().home().password());
	}

	/** Types the stand-in's user and the given password, clicks login and follows to the main screen. */
	public static MainActivity login(LoginActivity login, String pwd) throws InterruptedException {
		GatewayStub g = gateway();
		((EditText) login.findViewById(R.id.et_login_username)).setText(g.home().user());
		((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login).performClick();
		// LoginActivity only finishes on a successful login; a refused login ends here with a
		// timeout.
		waitUntil("the main screen", () -> login.isFinishing());
		MainActivity main = followActivity(MainActivity.class);
		// Run after the main screen is built, so services it asked for during setup are created
		// too.
		followServices();
		assertEquals(true, g.awaitLongConnection(20000));
		return main;
	}

	/** Closes what the test opened: the long connection, services, activities and the gateway stand-in. */
	public static void close() {
		// The long connection is told to stop through the event bus before the services are
		// destroyed, and the idle runs any main-thread work the event posts.
		EventBus.getDefault().post(new StopLongConnEvent());
		shadowOf(Looper.getMainLooper()).idle();
		for (ServiceController<?> s : services) {
			s.destroy();
		}
		for (ActivityController<?> a : activities) {
			// Activities go through pause, stop and destroy, so their teardown callbacks run in
			// device order.
			a.pause().stop().destroy();
		}
		services.clear();
		activities.clear();
		shadowOf(Looper.getMainLooper()).idle();
		// The library's property list is static and outlives a test, so it is cleared here as
		// well.
		SWRequestData.clearPropertyList();
		// A new stand-in for the next test: a long connection that this test's app left open (from
		// a reload still under way at the stop, say) ends here and brings it no notices.
		stopGateway();
	}
}
