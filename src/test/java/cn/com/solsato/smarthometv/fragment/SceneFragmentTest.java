/*
 * Tests the scenes screen. The test lists the gateway's scenes and checks that they match the
 * tiles. It then sets the first action's device to the opposite value and waits for the app's
 * model to show it. Next it runs the scene by clicking its tile and checks that the gateway holds
 * every action's value and that the app's model follows. Finally it reports each device's earlier
 * value back.
 */
package cn.com.solsato.smarthometv.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;

import com.sw.luupdevice.SWRequestData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayStub;

/** The scenes screen opened from the main screen: the stand-in's scenes, one run and the devices it drives changed. */
@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

	@After
	public void close() {
		AppHost.close();
	}

	/** A device's value in the stand-in: the column, or st for a switch without column 3. */
	private static String state(GatewayStub g, String did, String cid) {
		// A missing column gives null, and the device's status is read instead.
		String v = g.home().column(Integer.parseInt(did), Integer.parseInt(cid));
		return v != null ? v : g.home().status(Integer.parseInt(did));
	}

	/** A device's column as the app's model holds it. */
	private static String model(String did, String cid) {
		// Reads the current home of the app's SWRequestData, not the gateway, so it shows what has
		// reached the app.
		return SWRequestData.getCurrentPropertyInfoEntity().getDeviceById(Integer.parseInt(did))
				.getComlunValueById(Integer.parseInt(cid)).getComlunValue();
	}

	@Test
	public void showsTheScenesAndRunsOne() throws Exception {
		GatewayStub g = AppHost.gateway();
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_scene).performClick();
		AppHost.waitUntil("the scenes screen", () -> main.getFragmentManager().findFragmentById(R.id.main_content) instanceof SceneFragment);
		GridView grid = main.findViewById(R.id.gv_scene);
		// Waits until every tile is laid out as a child. getChildAt(i) then matches adapter
		// position i, which the click below relies on.
		AppHost.waitUntil("the scene tiles", () -> grid.getChildCount() == grid.getCount() && grid.getCount() > 0);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			shown.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_scene_name)).getText().toString());
		}
		// Compared as sets: the scene names must match, but their order is not checked.
		assertEquals(new HashSet<>(g.home().scenes().values()), new HashSet<>(shown));

		// The scene's first action must change something: its device reports the other value first.
		String id = g.home().scenes().keySet().iterator().next();
		List<Map<String, String>> actions = g.home().sceneActions(id);
		List<String> before = new ArrayList<>();
		for (Map<String, String> at : actions) {
			before.add(state(g, at.get("did"), at.get("cid")));
		}
		Map<String, String> first = actions.get(0);
		String did = first.get("did"), cid = first.get("cid"), v = first.get("v");
		// "0" becomes "1", and any other value becomes "0". For example, v "1" reports "0".
		String other = "0".equals(v) ? "1" : "0";
		g.report(Integer.parseInt(did), Integer.parseInt(cid), other);
		// Waiting here ensures the later change to v comes from running the scene and not from a
		// value the app already held.
		AppHost.waitUntil("the reported value in the app", () -> other.equals(model(did, cid)));

		// Valid as a position because all children were laid out before the names were read.
		int pos = shown.indexOf(g.home().scenes().get(id));
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		AppHost.waitUntil("the scene's result", () -> "场景执行成功".equals(ShadowToast.getTextOfLatestToast()));
		for (Map<String, String> at : actions) {
			// Every action's device must now hold that action's value at the gateway.
			assertEquals(at.toString(), at.get("v"), state(g, at.get("did"), at.get("cid")));
		}
		// The gateway's pushed status must reach the app's model as well.
		AppHost.waitUntil("the pushed status in the app", () -> v.equals(model(did, cid)));

		// Put the devices back for the other tests.
		for (int i = 0; i < actions.size(); i++) {
			// Restores the values read before the scene ran, in the same order as the actions.
			g.report(Integer.parseInt(actions.get(i).get("did")), Integer.parseInt(actions.get(i).get("cid")), before.get(i));
		}
	}
}
