/*
 * Reads alarm logs, power meter readings and environment history through the service calls while a
 * cloud session is open. It compares them with the gateway's home and with the DataGrage charts
 * built from them. The list helper awaits a call, requires the success code and casts the returned
 * object to a list. Chart tests group the raw rows by device id in arrival order, then match each
 * group to a chart row by device name. The last two tests break the password or the property list
 * to get failure results.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.solsato.smarthometv.AppHost;

import com.solsato.smarthome.po.AlarmLog;
import com.solsato.smarthome.util.LineChartDataUtil;
import com.sw.luupdevice.PowerMeterData;
import com.sw.luupdevice.SWRequestData;
import com.sw.uiluupdevice.EnviromentLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.MessageResult;
import pub.net.MessageResultObject;
import pub.type.DataGrage;
import stub.gateway.GatewayStub;

/** Alarm log, power meter and environment history from the cloud stand-in, in remote mode. */
@RunWith(RobolectricTestRunner.class)
public class CloudLogServicesTest {

	/**
	 * Device ids in the gateway's home, used by the alarm test and the energy test.
	 */
	private static final int DOOR_SENSOR = 19, TV_SOCKET = 14;

	private final GatewayStub g = AppHost.gateway();
	/**
	 * Yesterday's date as yyyy-MM-dd, computed from now minus 86,400,000 ms. The hour bounds of
	 * the power queries are appended to it.
	 */
	private final String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000L));

	@Before
	public void login() {
		Cloud.login();
	}

	@After
	public void logout() {
		Cloud.logout();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> list(AppHost.Call call) {
		MessageResult result = AppHost.await(call);
		// The description is the assertion message, so a failed call shows the server's reason.
		assertEquals(result.getDesc(), "0000", result.getCode());
		return (List<T>) ((MessageResultObject) result).getReturnObject();
	}

	/** Yesterday's hours of one meter, as QueryEnergyUtil asks for today's. */
	private List<PowerMeterData> meterHours(int id) {
		// Each bound joins the date and an hour with a URL-encoded space (%20), so the range runs
		// from hour 00 to hour 23 of yesterday.
		Map<String, String> query = LineChartDataUtil.getQueryData("5", id, "", yesterday + "%2000", yesterday + "%2023");
		return list(cb -> PowerMeterService.getPowerMeterList(query, cb));
	}

	@Test
	public void aTrippedSensorIsTheNewestAlarm() {
		// Saves the sensor's column 8 value so the finally block can restore it.
		String was = g.home().column(DOOR_SENSOR, 8);
		// One second before the report, in the same format as createTime, so the string comparison
		// below orders the times correctly.
		String before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 1000));
		g.report(DOOR_SENSOR, 8, "1");
		try {
			// Takes index 0 as the alarm just raised, which holds only if the list is ordered
			// newest first.
			AlarmLog newest = CloudLogServicesTest.<AlarmLog>list(cb -> AlarmLogService.getAlarmLog("", cb)).get(0);
			assertEquals(g.home().name(DOOR_SENSOR), AppHost.field(newest, "devicesName"));
			assertEquals(g.home().rooms().get(g.home().room(DOOR_SENSOR)), AppHost.field(newest, "roomName"));
			// Strings in yyyy-MM-dd HH:mm:ss order the same way as the times they show. The
			// createTime itself is the failure message.
			assertTrue(AppHost.field(newest, "createTime"), AppHost.field(newest, "createTime").compareTo(before) >= 0);
		} finally {
			g.report(DOOR_SENSOR, 8, was);
		}
	}

	@Test
	public void totalKwhIsTheSumOfTheUsedKwh() {
		float sum = 0;
		for (PowerMeterData p : meterHours(TV_SOCKET)) {
			sum += p.getUsedKwh();
		}
		Map<String, String> query = LineChartDataUtil.getQueryData("5", TV_SOCKET, "", yesterday + "%2000", yesterday + "%2023");
		MessageResult total = PowerMeterService.getTotalKWH(query);
		// A zero sum would make the equality below trivial, so at least one hour must show used
		// energy.
		assertTrue(sum > 0);
		// Both sides use the same query. The tolerance of 0.0001 allows for float rounding while
		// the hours are added.
		assertEquals(sum, (Float) ((MessageResultObject) total).getReturnObject(), 0.0001f);
	}

	@Test
	public void powerDataGrageHasARowPerMeterOverTheLast24Hours() {
		List<PowerMeterData> meters = list(cb -> PowerMeterService.getPowerMeterList(LineChartDataUtil.getQueryData("1"), cb));
		// The LinkedHashMap keeps devices in first-seen order, and each list holds one device's
		// values in the order returned.
		Map<Long, List<Float>> used = new LinkedHashMap<>();
		for (PowerMeterData p : meters) {
			used.computeIfAbsent(p.getDeviceId(), k -> new ArrayList<>()).add(p.getUsedKwh());
		}
		DataGrage grage = PowerMeterService.createDataGrage(meters, "1");
		// A chart over the last 24 hours has one column per hour, and its last column (23) is
		// labelled with today's day and the current hour.
		assertEquals(24, grage.getxSize());
		assertEquals(new SimpleDateFormat("dd日HH时").format(new Date()), grage.getX()[23]);
		assertEquals(used.size(), grage.getySize());
		for (Map.Entry<Long, List<Float>> e : used.entrySet()) {
			// Rows are found by device name rather than by position, so the chart may order
			// devices differently from the list.
			int row = Arrays.asList(grage.getY()).indexOf(g.home().name(e.getKey().intValue()));
			assertTrue(row >= 0);
			// Each device must have exactly one reading per hour for the column-by-column
			// comparison to line up.
			assertEquals(24, e.getValue().size());
			for (int h = 0; h < 24; h++) {
				assertEquals(e.getValue().get(h), grage.getData()[row][h], 1e-6);
			}
		}
	}

	@Test
	public void environmentDataGrageHasARowPerSensorOverTheLast30Days() {
		// Only the type is set. The result must fill 30 daily columns, the last one (29) labelled
		// with today's date.
		Map<String, String> query = new HashMap<>();
		query.put("type", "2");
		List<EnviromentLog> logs = list(cb -> EnviromentLogService.getEnviromentList(query, cb));
		Map<Long, List<Float>> values = new LinkedHashMap<>();
		for (EnviromentLog log : logs) {
			values.computeIfAbsent(log.getDeviceId(), k -> new ArrayList<>()).add(log.getParamValue());
		}
		DataGrage grage = EnviromentLogService.createDataGrage(logs, "2");
		assertEquals(30, grage.getxSize());
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()), grage.getX()[29]);
		assertEquals(values.size(), grage.getySize());
		for (Map.Entry<Long, List<Float>> e : values.entrySet()) {
			int row = Arrays.asList(grage.getY()).indexOf(g.home().name(e.getKey().intValue()));
			assertTrue(row >= 0);
			assertEquals(30, e.getValue().size());
			for (int d = 0; d < 30; d++) {
				assertEquals(e.getValue().get(d), grage.getData()[row][d], 1e-6);
			}
		}
	}

	@Test
	public void aRefusedPasswordGivesAFailureResultNotNull() {
		// The wrong password stays set for the whole loop. Each service must still answer through
		// its callback with a non-null failure.
		SWRequestData.setPwd("wrong");
		for (AppHost.Call call : Arrays.<AppHost.Call>asList(cb -> AlarmLogService.getAlarmLog("", cb),
				cb -> PowerMeterService.getPowerMeterList(LineChartDataUtil.getQueryData("1"), cb),
				cb -> EnviromentLogService.getEnviromentList(new HashMap<String, String>(), cb))) {
			MessageResult result = AppHost.await(call);
			assertNotNull(result);
			assertFalse(result.isFlag());
			assertEquals("9999", result.getCode());
		}
	}

	@Test
	public void anAlarmLogWithNoHomeGivesAFailure() {
		// With the property list emptied, the alarm request has no home, and the call must still
		// answer with a false flag.
		SWRequestData.clearPropertyList();
		assertFalse(AppHost.await(cb -> AlarmLogService.getAlarmLog("", cb)).isFlag());
	}
}
