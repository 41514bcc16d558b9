package cn.com.solsato.smarthometv.fragment;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.MainActivity;
import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.util.QueryEnergyUtil;

import com.sw.luupdevice.SWRequestData;
import com.util.MD5;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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

/** The energy screen from the main screen's tile: the power meters and their readings as the cloud serves them. */
@RunWith(RobolectricTestRunner.class)
public class EnergyFragmentTest {

	private static final int TV_SOCKET = 14;
	private static final int KITCHEN_SOCKET = 15;

	@After
	public void close() {
		AppHost.close();
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String label(int id) {
		Home home = AppHost.gateway().home();
		// A row label as the screen shows it: room name, a colon, then the device name.
		return home.rooms().get(home.room(id)) + ":" + home.name(id);
	}

	/** The used_kwh of each row the stand-in serves for this query, by crt (from begin to now). */
	private static Map<String, Float> served(String dataType, int id, String begin) throws IOException {
		GatewayStub g = AppHost.gateway();
		// The query sends the current millis as sy, and as pwd the MD5 of sy followed by the
		// account password.
		String sy = String.valueOf(System.currentTimeMillis());
		// The end time is now in the default time zone, so rows up to this moment are served.
		String end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		URL url = new URL("http://" + SWRequestData.getRemoteIpPort() + SWRequestData.remotePowerMeterUrl + "?data.u="
				+ g.home().user() + "&data.sy=" + sy + "&data.pwd=" + MD5.StrToMd5(sy + g.home().password()) + "&dataType="
				+ dataType + "&data.deviceId=" + id + "&data.beginTime=" + URLEncoder.encode(begin, UTF_8)
				+ "&data.endTime=" + URLEncoder.encode(end, UTF_8));
		// The whole reply is URL-decoded before matching, so encoded attribute values compare as
		// plain text.
		String xml = URLDecoder.decode(new String(url.openStream().readAllBytes(), UTF_8), UTF_8);
		Map<String, Float> rows = new HashMap<>();
		// Relies on the attribute order crt, kwh, used_kwh, and rows in another order are skipped;
		// when a crt repeats, the last value wins.
		Matcher m = Pattern.compile("crt=\"([^\"]*)\" kwh=\"[^\"]*\" used_kwh=\"([^\"]*)\"").matcher(xml);
		while (m.find()) {
			rows.put(m.group(1), Float.valueOf(m.group(2)));
		}
		return rows;
	}

	/** Point i is the energy (times unit) of the served row of period i (key(i) is its crt); one point per served row. */
	private static void assertChart(Map<String, Float> served, IntFunction<String> key, float unit, LineChartView chart) {
		List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
		// The point count must equal the served row count, so the chart has no gaps and no
		// padding.
		assertEquals(served.size(), points.size());
		for (int i = 0; i < points.size(); i++) {
			// The assertion message is the period key, and 0.006 absorbs float rounding. With unit
			// 1000, a served 0.012 must appear as 12.0.
			assertEquals(key.apply(i), served.get(key.apply(i)) * unit, points.get(i).getY(), 0.006f);
		}
	}

	@Test
	public void showsTheMetersTheirDayAndMonthReadingsAndTodaysEnergyAndPrice() throws Exception {
		MainActivity main = AppHost.loginLocal();
		main.findViewById(R.id.rl_main_energy).performClick();
		AppHost.waitUntil("today's energy", () -> main.findViewById(R.id.tv_energy_today_energy) != null
				&& !text(main, R.id.tv_energy_today_energy).isEmpty());
		ListView list = main.findViewById(R.id.lv_energy_room);
		// Exactly two meters: the TV socket first, then the kitchen socket.
		assertEquals(2, list.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// getView with no recycled view builds each row fresh, so the rows need not be on
			// screen.
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_energy_room);
			assertEquals(label(i == 0 ? TV_SOCKET : KITCHEN_SOCKET), row.getText().toString());
		}

		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		LineChartView chart = main.findViewById(R.id.chart_energy);
		// The day query uses dataType "5" from hour 00 today; point i is the row keyed hour i,
		// scaled by 1000.
		Map<String, Float> hours = served("5", TV_SOCKET, today + " 00");
		assertChart(hours, i -> String.format("%s %02d:00:00", today, i), 1000, chart);
		float kwh = 0f;
		for (float used : hours.values()) {
			kwh += used;
		}
		// Today's energy is the unscaled sum of the hourly used_kwh; rows of 0.4 and 0.4 give 0.8.
		assertEquals(kwh, Float.parseFloat(text(main, R.id.tv_energy_today_energy)), 0.006f);
		// The price is that sum times the tariff constant from QueryEnergyUtil.
		assertEquals(kwh * QueryEnergyUtil.ELECTRICITY_TARIFF, Float.parseFloat(text(main, R.id.tv_energy_today_price)), 0.006f);

		LineChartData day = chart.getLineChartData();
		main.findViewById(R.id.btn_energy_data_type_mounth).performClick();
		// The month data replaces the chart's data object, so a change of identity marks the
		// update.
		AppHost.waitUntil("the month chart", () -> chart.getLineChartData() != day);
		// today.substring(0, 8) keeps "yyyy-MM-", so the query starts on day 01 and point i is day
		// i + 1, unscaled.
		Map<String, Float> days = served("2", TV_SOCKET, today.substring(0, 8) + "01 00");
		assertChart(days, i -> String.format("%s%02d 00:00:00", today.substring(0, 8), i + 1), 1, chart);
	}

	/** Where the locale writes a decimal comma, the day's points and today's energy still show. */
	@Test
	public void aDecimalCommaLocaleShowsTheDay() throws Exception {
		Locale locale = Locale.getDefault();
		// Germany writes decimals with a comma; the finally restores the default locale so later
		// tests keep theirs.
		Locale.setDefault(Locale.GERMANY);
		try {
			MainActivity main = AppHost.loginLocal();
			main.findViewById(R.id.rl_main_energy).performClick();
			AppHost.waitUntil("today's energy", () -> main.findViewById(R.id.tv_energy_today_energy) != null
					&& !text(main, R.id.tv_energy_today_energy).isEmpty());
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			// The same hourly comparison as in the day test, now under the comma locale.
			assertChart(served("5", TV_SOCKET, today + " 00"), i -> String.format("%s %02d:00:00", today, i), 1000,
					(LineChartView) main.findViewById(R.id.chart_energy));
		} finally {
			Locale.setDefault(locale);
		}
	}

	/** A refused query (the cloud answers what is no XML) shows the failure toast; a refused month is asked again. */
	@Test
	public void aFailedQueryShowsAToastAndCanBeAskedAgain() throws Exception {
		MainActivity main = AppHost.loginLocal();
		String pwd = SWRequestData.getPwd();
		// An extra character in the stored password makes the cloud reject every query until it is
		// restored.
		SWRequestData.setPwd(pwd + "x");
		try {
			main.findViewById(R.id.rl_main_energy).performClick();
			AppHost.waitUntil("the failure toast", () -> "查询每天能耗数据失败".equals(ShadowToast.getTextOfLatestToast()));
			main.findViewById(R.id.btn_energy_data_type_mounth).performClick();
			AppHost.waitUntil("the month's failure toast", () -> "查询每月能耗数据失败".equals(ShadowToast.getTextOfLatestToast()));
			// The password is restored before the second month click so the retry can succeed; the
			// finally covers a failure on the way.
			SWRequestData.setPwd(pwd);
			main.findViewById(R.id.btn_energy_data_type_mounth).performClick();
			// The x-axis unit "号" shows that the month chart is now displayed.
			AppHost.waitUntil("the month chart", () -> text(main, R.id.tv_energy_unit_x).equals("号"));
		} finally {
			SWRequestData.setPwd(pwd);
		}
	}
}
