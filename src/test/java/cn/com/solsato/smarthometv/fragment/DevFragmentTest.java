package cn.com.solsato.smarthometv.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;

import com.solsato.smarthome.po.DevicesLVItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayStub;

/** The devices screen opened from the main screen: rooms and devices of the stand-in, a light switched. */
@RunWith(RobolectricTestRunner.class)
public class DevFragmentTest {

	@After
	public void close() {
		AppHost.close();
	}

	private static MainActivity openDevices() throws InterruptedException {
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_dev).performClick();
		AppHost.waitUntil("the devices screen", () -> main.getFragmentManager().findFragmentById(R.id.main_content) instanceof DevFragment);
		return main;
	}

	/** Position of the device row with this name in the grid, -1 when absent. */
	private static int row(GridView grid, String name) {
		// Searches the adapter items rather than child views, so rows scrolled off screen are
		// found too.
		for (int i = 0; i < grid.getCount(); i++) {
			if (((DevicesLVItem) grid.getItemAtPosition(i)).getDevicesName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	/** The name view of a row as the grid shows it. */
	private static TextView shownName(GridView grid, int position) {
		// Grid children hold only the visible rows, so the adapter position is offset by the first
		// visible position; the row must be on screen.
		return grid.getChildAt(position - grid.getFirstVisiblePosition()).findViewById(R.id.tv_dev_name);
	}

	@Test
	public void showsTheRoomsAndSwitchesALightAfterThePush() throws Exception {
		GatewayStub g = AppHost.gateway();
		MainActivity main = openDevices();
		ListView rooms = main.findViewById(R.id.lv_dev_room);
		GridView grid = main.findViewById(R.id.gv_dev);
		List<String> shownRooms = new ArrayList<>();
		for (int i = 0; i < rooms.getCount(); i++) {
			shownRooms.add((String) rooms.getItemAtPosition(i));
		}
		// Compared as sets, so neither the order nor duplicate room names are checked.
		assertEquals(new HashSet<>(g.home().rooms().values()), new HashSet<>(shownRooms));

		// Choose the light's room: its devices are shown.
		String light = g.home().name(11);
		int roomPos = shownRooms.indexOf(g.home().rooms().get(g.home().room(11)));
		rooms.performItemClick(null, roomPos, roomPos);
		// The row must be both in the adapter and laid out as a child before its view can be read.
		AppHost.waitUntil("the room's devices", () -> row(grid, light) >= 0 && grid.getChildCount() > row(grid, light));
		int pos = row(grid, light);
		assertEquals(light, shownName(grid, pos).getText().toString());

		String before = g.home().status(11);
		// Any status other than "1" counts as off: from "1" the target is "0", from anything else
		// it is "1".
		String after = "1".equals(before) ? "0" : "1";
		// The name color expected after the switch: the ON color for "1", the OFF color otherwise.
		int color = main.getResources().getColor("1".equals(after) ? R.color.colorDevNameON : R.color.colorDevNameOFF);
		// Clicks with the row's real view; the call below passes a null view instead.
		grid.performItemClick(grid.getChildAt(pos), pos, pos);
		// All three must hold at once; the name view is looked up again on each check because the
		// grid may rebuild its rows.
		AppHost.waitUntil("the result, and the light switched in the stand-in and on the screen",
				() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) && after.equals(g.home().status(11))
						&& shownName(grid, row(grid, light)).getCurrentTextColor() == color);

		// Put the light back for the other tests.
		grid.performItemClick(null, row(grid, light), 0);
		AppHost.waitUntil("the light switched back", () -> before.equals(g.home().status(11)));
	}
}
