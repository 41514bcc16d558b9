/*
 * Tests the messages dialog opened from the main tile. It checks that stored messages show newest
 * first, with a tip shown until they arrive. A message pushed while the dialog is open goes to the
 * top, and it is still there when the dialog is opened again. After the dialog is dismissed,
 * pushed device reports still refresh the main screen's tiles.
 */
package cn.com.solsato.smarthometv.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;

import com.solsato.smarthome.po.NotifyInfo;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.gateway.GatewayStub;

/** The messages dialog from the main screen's tile. */
@RunWith(RobolectricTestRunner.class)
public class MsgFragmentTest {

	@After
	public void close() {
		AppHost.close();
	}

	@Test
	public void showsMessagesNewestFirstAndPushedOnesOnEveryOpenThenTheTilesRefreshAgain() throws Exception {
		GatewayStub g = AppHost.gateway();
		// One message is stored before login, so there are messages for the list to load.
		g.message("较早的消息");
		MainActivity main = AppHost.loginLocal();
		// The records are stored oldest first, so the list's row 0 is the last record.
		List<Map<String, String>> kept = g.home().records("MS");

		MsgFragment dialog = open(main);
		ListView list = dialog.getView().findViewById(R.id.lv_msg);
		View tip = dialog.getView().findViewById(R.id.tv_msg_tips);
		// The tip is checked straight after opening, before the messages load.
		assertEquals("tip while the list is empty", View.VISIBLE, tip.getVisibility());

		AppHost.waitUntil("the messages", () -> list.getAdapter().getCount() == kept.size());
		assertEquals(kept.get(kept.size() - 1).get("VALUE"), content(list, 0));
		assertEquals(kept.get(kept.size() - 2).get("VALUE"), content(list, 1));
		assertEquals(View.GONE, tip.getVisibility());

		g.message("门口有快递");
		// A message pushed while the dialog is open is added on top, one past the stored count.
		AppHost.waitUntil("the pushed message", () -> list.getAdapter().getCount() == kept.size() + 1);
		assertEquals("门口有快递", content(list, 0));

		dialog.dismiss();
		// Device 16, column 33 feeds the main screen's PM tile. Raising it by one makes the change
		// visible, and the value is reported back afterwards. parseInt requires the stored value
		// to be an integer.
		String pm = g.home().column(16, 33);
		String pushed = String.valueOf(Integer.parseInt(pm) + 1);
		g.report(16, 33, pushed);
		AppHost.waitUntil("the tiles to refresh", () -> ((TextView) main.findViewById(R.id.tv_pm_value)).getText().toString().equals(pushed));
		g.report(16, 33, pm);

		// Finishes the dismissal transaction so the second open does not find the old fragment by
		// its tag.
		main.getFragmentManager().executePendingTransactions();
		ListView again = open(main).getView().findViewById(R.id.lv_msg);
		// The second open shows the pushed message as well, kept.size() + 1 rows.
		AppHost.waitUntil("the messages on a second open", () -> again.getAdapter().getCount() == kept.size() + 1);
	}

	private static MsgFragment open(MainActivity main) {
		main.findViewById(R.id.rl_main_msg).performClick();
		// Running pending transactions makes the dialog added by the click findable by the tag
		// "mf" right away.
		main.getFragmentManager().executePendingTransactions();
		return (MsgFragment) main.getFragmentManager().findFragmentByTag("mf");
	}

	private static String content(ListView list, int position) {
		return ((NotifyInfo) list.getAdapter().getItem(position)).getContent();
	}
}
