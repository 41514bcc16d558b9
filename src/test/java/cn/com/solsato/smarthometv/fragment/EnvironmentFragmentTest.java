/*
 * Tests the environment screen reached from the main screen's tile. Helpers open the screen and
 * wait for its first chart, build a row's label, and fetch the rows the cloud serves for one query
 * by calling the same query URL directly. assertChart then matches the chart point by point
 * against those rows. The first test walks through both sensors and both periods. The second calls
 * DevicesUtil with no home loaded and then with a home that has no rooms. The third points the app
 * at a local HTTP server to control the reply exactly.
 */
package cn.com.solsato.smarthometv.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;

import cn.com.solsato.smarthometv.util.DevicesUtil;

import com.sun.net.httpserver.HttpServer;
import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.MD5;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.IntFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.gateway.GatewayStub;
import stub.gateway.Home;

/** The environment screen from the main screen's tile: the sensors and their history as the cloud serves it. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentFragmentTest {

	/**
	 * Device ids in the gateway stub's home. Each is used for the list label through label(), as
	 * data.id in the history query and as device_id in a hand-made reply.
	 */
	private static final int PM25 = 16;
	private static final int CO2 = 17;

	/**
	 * JUnit runs this after every test, failing ones included.
	 */
	@After
	public void close() {
		AppHost.close();
	}

	/** Opens the screen from the tile and waits for its first chart. */
	private static LineChartView open(MainActivity main) {
		main.findViewById(R.id.rl_main_environment).performClick();
		// The null check is needed because the fragment's view may not be inflated yet right after
		// the click. The chart is taken as ready once the progress bar is GONE.
		AppHost.waitUntil("the first chart", () -> main.findViewById(R.id.pb_environment) != null
				&& main.findViewById(R.id.pb_environment).getVisibility() == View.GONE);
		return main.findViewById(R.id.chart_environment);
	}

	/** Clicks and waits for the chart the click asks for. */
	private static void redraw(LineChartView chart, Runnable click) {
		// The wait compares by reference, so it only ends if the click installs a new
		// LineChartData object. Data changed in place inside the old object would never satisfy
		// it.
		LineChartData before = chart.getLineChartData();
		click.run();
		AppHost.waitUntil("the new chart", () -> chart.getLineChartData() != before);
	}

	private static String row(ListView list, int i) {
		// Builds a fresh row view from the adapter rather than reading an on-screen child, so it
		// works before the ListView has laid out its children.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_environment_dev)).getText().toString();
	}

	private static String label(int id) {
		Home home = AppHost.gateway().home();
		// The label has the form "room:name": home.room(id) gives the room key, and the rooms map
		// turns it into that room's name.
		return home.rooms().get(home.room(id)) + ":" + home.name(id);
	}

	/** The v of each row the stand-in serves for this query, by crt (from the first of the period to now). */
	private static Map<String, Float> served(String dataType, int id, String filed, String begin) throws IOException {
		GatewayStub g = AppHost.gateway();
		// sy is the current time in milliseconds, and the password is sent as the MD5 of sy
		// followed by the password, so each request carries a different digest.
		String sy = String.valueOf(System.currentTimeMillis());
		// The end date is "now" in the default time zone, the same zone the callers use to build
		// begin.
		String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		URL url = new URL("http://" + SWRequestData.getRemoteIpPort() + "/outp/enviromentLog!queryXml3.action?data.u="
				+ g.home().user() + "&data.sy=" + sy + "&data.pwd=" + MD5.StrToMd5(sy + g.home().password()) + "&dataType="
				+ dataType + "&data.id=" + id + "&data.filed=" + filed + "&data.beginDate=" + URLEncoder.encode(begin, UTF_8)
				+ "&data.endDate=" + URLEncoder.encode(end, UTF_8));
		// The reply body is URL-encoded XML and is decoded once before matching.
		String xml = URLDecoder.decode(new String(url.openStream().readAllBytes(), UTF_8), UTF_8);
		Map<String, Float> rows = new HashMap<>();
		// The pattern requires v, para and crt adjacent and in that order. A row written otherwise
		// is skipped, and the size check in assertChart then fails. Rows are keyed by crt, so a
		// duplicate crt keeps the last v.
		Matcher m = Pattern.compile("v=\"([^\"]*)\" para=\"\\d+\" crt=\"([^\"]*)\"").matcher(xml);
		while (m.find()) {
			rows.put(m.group(2), Float.valueOf(m.group(1)));
		}
		return rows;
	}

	/** Point i is the served row of period i (key(i) is its crt), and there is one point per served row. */
	private static void assertChart(Map<String, Float> served, IntFunction<String> key, LineChartView chart) {
		List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
		assertEquals(served.size(), points.size());
		for (int i = 0; i < points.size(); i++) {
			// The key doubles as the failure message. A period with no served row makes served.get
			// return null, and unboxing it throws instead of asserting.
			assertEquals(key.apply(i), served.get(key.apply(i)), points.get(i).getY(), 0.001f);
		}
	}

	@Test
	public void showsTheSensorsAndTheirDayAndMonthHistory() throws Exception {
		MainActivity main = AppHost.loginLocal();
		LineChartView chart = open(main);
		ListView list = main.findViewById(R.id.lv_environment_dev);
		// The list holds exactly the two sensors, the PM2.5 one first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(label(PM25), row(list, 0));
		assertEquals(label(CO2), row(list, 1));

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The first seven characters of "yyyy-MM-dd" are "yyyy-MM".
		String month = today.substring(0, 7);
		// Chart point i is hour i on the day chart and day i+1 on the month chart. For example
		// hour(3) is today followed by " 03", and day(0) is the month followed by "-01".
		IntFunction<String> hour = i -> String.format("%s %02d", today, i);
		IntFunction<String> day = i -> String.format("%s-%02d", month, i + 1);
		// dataType "1" is the day query starting at midnight, and "2" is the month query starting
		// on the first at midnight.
		assertChart(served("1", PM25, "pm2_5", today + " 00:00:00"), hour, chart);
		redraw(chart, () -> main.findViewById(R.id.btn_environment_data_type_mounth).performClick());
		assertChart(served("2", PM25, "pm2_5", month + "-01 00:00:00"), day, chart);

		// Picking the second sensor brings the day chart back even though the month was last
		// shown, which is why hour keys are checked next.
		redraw(chart, () -> list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1));
		assertChart(served("1", CO2, "co2", today + " 00:00:00"), hour, chart);
		redraw(chart, () -> main.findViewById(R.id.btn_environment_data_type_mounth).performClick());
		assertChart(served("2", CO2, "co2", month + "-01 00:00:00"), day, chart);
	}

	/** Before any data nothing is found; a sensor and a meter in no room are listed with an empty room name. */
	@Test
	public void devicesBeforeTheDataAndDevicesInNoRoom() {
		// This test never logs in, so with no home loaded both lookups give "false,0".
		assertEquals("false,0", DevicesUtil.hasCO2DevinRoom("客厅"));
		assertEquals("false,0", DevicesUtil.hasPM25DevinRoom("客厅"));
		// The home has an empty room list, so room id "9" set on both devices matches no room.
		PropertyInfoEntity home = new PropertyInfoEntity("在家里", "00000", "127.0.0.1", GatewayStub.PORT, PropertyInfoEntity.Type.LocalType);
		home.setRooms(new ArrayList<>());
		BaseDevice sensor = new BaseDevice();
		sensor.setType(19);
		BaseDevice meter = new BaseDevice();
		meter.setType(-8);
		for (BaseDevice d : Arrays.asList(sensor, meter)) {
			d.setRoomId("9");
			d.setPropertyInfoEntity(home);
		}
		home.setDevices(Arrays.asList(sensor, meter));
		SWRequestData.propertyInfoEntities.add(home);
		// The device whose room is missing is still listed, with an empty room name instead of a
		// failure.
		assertEquals("", DevicesUtil.getAllEnvironmentDev().get(0).getRoomName());
		assertEquals("", DevicesUtil.getAllEnergyDevinRoom("").get(0).getRoomName());
	}

	/**
	 * A reply holding only the current hour fills that hour's point (the others are 0); a reply that
	 * is no XML (what the cloud answers a refused login) shows the failure toast.
	 */
	@Test
	public void rowsGoToTheirHourAndAFailedReplyShowsAToast() throws Exception {
		MainActivity main = AppHost.loginLocal();
		AtomicReference<String> reply = new AtomicReference<>();
		// Port 0 lets the system pick a free port. The handler URL-encodes the reply because the
		// app decodes the body, just as served() does.
		HttpServer cloud = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cloud.createContext("/", x -> {
			byte[] body = URLEncoder.encode(reply.get(), UTF_8).getBytes(UTF_8);
			x.sendResponseHeaders(200, body.length);
			x.getResponseBody().write(body);
			x.close();
		});
		cloud.start();
		// The previous remote address is saved and restored in finally, so later tests reach the
		// usual cloud again.
		String remote = SWRequestData.getRemoteIpPort();
		SWRequestData.setRemoteIpPort("127.0.0.1:" + cloud.getAddress().getPort());
		try {
			Date now = new Date();
			// "H" gives the hour 0 to 23 without padding, ready for parseInt.
			int hour = Integer.parseInt(new SimpleDateFormat("H").format(now));
			// crt is set at hour precision, the same form as the day chart's keys.
			reply.set("<ds><d device_id=\"" + PM25 + "\" id=\"1\" v=\"40.5\" para=\"33\" crt=\""
					+ new SimpleDateFormat("yyyy-MM-dd HH").format(now) + "\"/></ds>");
			LineChartView chart = open(main);
			List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
			// The day chart has one point per hour up to the current one. At 14:xx there are 15
			// points: points 0 to 13 are 0 and point 14 holds 40.5.
			assertEquals(hour + 1, points.size());
			for (int i = 0; i < hour; i++) {
				assertEquals(0f, points.get(i).getY(), 0f);
			}
			assertEquals(40.5f, points.get(hour).getY(), 0f);

			// "0001" is not XML, so the month query made by the click fails and the month failure
			// toast appears.
			reply.set("0001");
			main.findViewById(R.id.btn_environment_data_type_mounth).performClick();
			AppHost.waitUntil("the failure toast", () -> "查询每月PM2.5数据失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			SWRequestData.setRemoteIpPort(remote);
			cloud.stop(0);
		}
	}
}
