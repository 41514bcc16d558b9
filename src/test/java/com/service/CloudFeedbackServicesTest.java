/*
 * Checks, with a cloud session open, three things. Failure feedback sent through
 * FailureFeedbackService comes back from the query for the same account. Both feedback calls
 * report a failure once the gateway is stopped. An energy alarm level set through
 * EnergyAlarmService is kept by the home and read back through an EnergyValueEvent. Cloud.login
 * runs before each test and Cloud.logout after it, so every test starts from the same session. The
 * energy test registers this instance on the default EventBus, and onEvent stores the latest value
 * for the polling wait to read.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.solsato.smarthometv.AppHost;

import com.solsato.smarthome.event.EnergyValueEvent;
import com.solsato.smarthome.po.FailureInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;
import stub.gateway.Home;

/** Failure feedback and the energy alarm level on the cloud stand-in: what is sent is read back. */
@RunWith(RobolectricTestRunner.class)
public class CloudFeedbackServicesTest {

	/**
	 * The gateway's home gives the credentials for every request and the expected parameter
	 * values.
	 */
	private final Home home = AppHost.gateway().home();
	/**
	 * Written by the event handler and read by the waitUntil poll, so an atomic reference is used.
	 * It stays null until the first event arrives.
	 */
	private final AtomicReference<String> energyValue = new AtomicReference<>();

	@Before
	public void login() {
		Cloud.login();
	}

	@After
	public void logout() {
		Cloud.logout();
	}

	/**
	 * EventBus finds this handler by its name and event type, and only while this instance is
	 * registered. Only the energy test registers it.
	 */
	public void onEvent(EnergyValueEvent event) {
		energyValue.set(event.getEnergyValue());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void submittedFailureInfoIsQueriedBack() {
		HashMap<String, String> data = new HashMap<>();
		data.put("remoteUserName", home.user());
		data.put("remotePwd", home.password());
		// The timestamp makes each run's text different, so the match on the newest record cannot
		// come from an earlier run. The ampersand, quotes and angle brackets check that the text
		// survives the request's encoding unchanged.
		data.put("failureInfo", "客厅灯不亮 & \"闪\" <" + System.currentTimeMillis() + ">");
		data.put("userName", "张三");
		data.put("userAddress", "幸福小区1栋101");
		data.put("userPhone", "13800000000");
		MessageResult sent = AppHost.await(cb -> FailureFeedbackService.submitFailureInfo(data, cb));
		// The submit reply carries its code as raw bytes, so the code is read from the byte array
		// rather than from getCode.
		assertEquals("0000", new String(((MessageResultByte) sent).getData()));
		MessageResult result = AppHost.await(cb -> FailureFeedbackService.queryMyFailureInfo(data, cb));
		assertEquals("0000", result.getCode());
		List<FailureInfo> list = (List<FailureInfo>) ((MessageResultObject) result).getReturnObject();
		// The newest submission has to be the last element. An empty list would throw here.
		FailureInfo last = list.get(list.size() - 1);
		assertEquals(data.get("failureInfo"), AppHost.field(last, "failureInfo"));
		assertEquals(data.get("userAddress"), AppHost.field(last, "userAddress"));
		assertEquals(data.get("userPhone"), AppHost.field(last, "userPhone"));
	}

	@Test
	public void withTheCloudDownBothCallBacksGetAFailure() {
		HashMap<String, String> data = new HashMap<>();
		data.put("remoteUserName", home.user());
		data.put("remotePwd", home.password());
		AppHost.stopGateway();
		assertFalse(AppHost.await(cb -> FailureFeedbackService.submitFailureInfo(data, cb)).isFlag());
		assertFalse(AppHost.await(cb -> FailureFeedbackService.queryMyFailureInfo(data, cb)).isFlag());
	}

	@Test
	public void theEnergyAlarmValueSetIsReadBack() {
		String was = home.parameter("powermeterLevel");
		// Picks a value different from the current one, so the wait below can only succeed after a
		// real change.
		String value = "1500".equals(was) ? "1600" : "1500";
		EventBus.getDefault().register(this);
		try {
			EnergyAlarmService.setEnergyAlarmValue(value);
			// The set call gives nothing to await, so the test polls the home until the new level
			// appears.
			AppHost.waitUntil("the value kept", () -> value.equals(home.parameter("powermeterLevel")));
			EnergyAlarmService.getEnergyAlarmValue();
			AppHost.waitUntil("the value read back", () -> value.equals(energyValue.get()));
		} finally {
			EventBus.getDefault().unregister(this);
			EnergyAlarmService.setEnergyAlarmValue(was);
			AppHost.waitUntil("the old value", () -> was.equals(home.parameter("powermeterLevel")));
		}
	}
}
