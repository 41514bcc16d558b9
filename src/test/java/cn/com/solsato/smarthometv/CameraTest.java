package cn.com.solsato.smarthometv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Environment;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.fragment.CameraFragment;
import cn.com.solsato.smarthometv.fragment.DevFragment;
import cn.com.solsato.smarthometv.fragment.MainFragment;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.TouchedView;
import com.solsato.smarthome.po.DevicesLVItem;

import java.io.File;
import java.time.Duration;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stub.gateway.Home;

/** The door-bell camera screen and the IP camera screen against the camera SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

	@After
	public void close() {
		AppHost.close();
	}

	private static void advance(long seconds) {
		// idleFor moves the looper clock forward and runs every task due in that span, so delayed
		// posts fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static Fragment shown(MainActivity main) {
		// The fragment now in the main content container, or null before any fragment has been
		// added.
		return main.getFragmentManager().findFragmentById(R.id.main_content);
	}

	@Test
	public void doorBellOpensTheCameraPlaysAndClosesAfter30sUnlessLeftBefore() throws Exception {
		// The host's clock starts at boot, and MainActivity takes no door bell within 60 s of the
		// last one, its first "last one" being at 0.
		advance(61);
		MainActivity main = AppHost.loginLocal();
		AppHost.gateway().doorBell();
		AppHost.waitUntil("the camera screen", () -> shown(main) instanceof CameraFragment);
		CameraFragment camera = (CameraFragment) shown(main);
		assertEquals("门口摄像头", ((TextView) camera.getView().findViewById(R.id.tv_dev_camera_name)).getText().toString());

		// Two simulated seconds let the camera connect and deliver a frame before the checks.
		advance(2);
		TouchedView live = camera.getView().findViewById(R.id.iv_camera);
		assertEquals(11, camera.m_objCam.getStatus());
		assertTrue(camera.m_objCam.isVideoPlaying());
		assertNotNull(live.getFrame());

		// Thirty more seconds reach the screen's automatic return to the main fragment.
		advance(30);
		assertTrue(shown(main) instanceof MainFragment);

		// The next ring (on the connection that answers heartbeats), left with back at once: 30 s
		// later nothing more goes back.
		advance(31);
		int n = AppHost.gateway().heartbeatAnswers();
		// Waiting for a new heartbeat answer ensures the app is answering the connection the ring
		// goes out on.
		AppHost.waitUntil("a heartbeat", () -> AppHost.gateway().heartbeatAnswers() > n);
		AppHost.gateway().doorBell();
		AppHost.waitUntil("the camera screen again", () -> shown(main) instanceof CameraFragment);
		main.onBackPressed();
		advance(30);
		assertTrue(shown(main) instanceof MainFragment);
		// A null latest dialog shows that back from the camera never reached MainActivity's exit
		// prompt.
		assertNull("no exit dialog", ShadowAlertDialog.getLatestDialog());
	}

	private static void pick(AdapterView<?> list, Predicate<Object> item) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (item.test(list.getAdapter().getItem(i))) {
				// Clicks by position with a null view, which calls the list's item listener
				// directly; if no item matches, an AssertionError is thrown.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("not listed");
	}

	private static int icon(IPCameraActivity camera, int id) {
		// The resource id the drawable was created from, so icon states can be compared as
		// resource ids.
		return shadowOf(((ImageView) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void ipCameraFromTheDevicesScreenPlaysAndItsControlsDriveTheCamera() throws Exception {
		Home home = AppHost.gateway().home();
		int id = 21; // the stand-in home's IP camera (type -7)
		// Mounted external storage lets the photo button write the file that is counted below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_dev).performClick();
		AppHost.waitUntil("the devices screen", () -> shown(main) instanceof DevFragment);
		// The room is matched by the display name found from the device's room id; the device is
		// matched by its name.
		pick((AdapterView<?>) main.findViewById(R.id.lv_dev_room), room -> room.equals(home.rooms().get(home.room(id))));
		pick((AdapterView<?>) main.findViewById(R.id.gv_dev), dev -> ((DevicesLVItem) dev).getDevicesName().equals(home.name(id)));
		IPCameraActivity camera = AppHost.followActivity(IPCameraActivity.class);
		CamObj cam = camera.m_objCam;
		assertEquals(home.column(id, 17), cam.getDid());

		advance(2);
		assertTrue(cam.isVideoPlaying());
		assertNotNull(((TouchedView) camera.findViewById(R.id.iv_camera)).getFrame());

		// Each control toggles: this round of clicks turns listening, talking and recording on,
		// and the next round turns them off.
		camera.findViewById(R.id.iv_camera_listen).performClick();
		camera.findViewById(R.id.iv_camera_speak).performClick();
		camera.findViewById(R.id.iv_camera_record).performClick();
		assertTrue(cam.isListening() && cam.isTalking() && cam.isRecording());
		assertEquals(R.drawable.icon_camera_listening, icon(camera, R.id.iv_camera_listen));
		assertEquals(R.drawable.icon_camera_speaking, icon(camera, R.id.iv_camera_speak));
		assertEquals(R.drawable.icon_camera_recording, icon(camera, R.id.iv_camera_record));
		camera.findViewById(R.id.iv_camera_listen).performClick();
		camera.findViewById(R.id.iv_camera_speak).performClick();
		camera.findViewById(R.id.iv_camera_record).performClick();
		assertTrue(!cam.isListening() && !cam.isTalking() && !cam.isRecording());
		assertEquals(R.drawable.icon_camera_listen, icon(camera, R.id.iv_camera_listen));

		// Files are counted before and after, so the check holds whatever the storage already
		// contained.
		File[] before = Environment.getExternalStorageDirectory().listFiles();
		camera.findViewById(R.id.iv_camera_photo).performClick();
		advance(1);
		assertEquals(before.length + 1, Environment.getExternalStorageDirectory().listFiles().length);

		// Pairs of a control view and the PTZ command the camera object must record last; each
		// pair is checked before the next click overwrites it.
		int[][] ptz = { { R.id.iv_camera_updown, 49 }, { R.id.iv_camera_leftright, 48 }, { R.id.iv_camera_up, 1 },
				{ R.id.iv_camera_down, 2 }, { R.id.iv_camera_left, 3 }, { R.id.iv_camera_right, 4 } };
		for (int[] control : ptz) {
			camera.findViewById(control[0]).performClick();
			assertEquals(control[1], cam.getLastPTZCmd());
		}
	}
}
