/*
 * Loads a home's configuration through initConfigeData into a new local PropertyInfoEntity. It
 * then compares the rooms, scenes and devices the entity gains with the gateway's home. A wrong
 * password must give the failure code instead. The load helper awaits the callback, so each test
 * sees the finished result and the filled entity.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.com.solsato.smarthometv.AppHost;

import com.sw.luupdevice.PropertyInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.MessageResult;
import stub.gateway.GatewayStub;

/** The config data request against the gateway stand-in: the model it fills, and a refused password. */
@RunWith(RobolectricTestRunner.class)
public class ConfigeDataTest {

	/**
	 * The user always comes from the gateway's home; only the password differs between the tests.
	 */
	private static MessageResult load(PropertyInfoEntity entity, String pwd) {
		return AppHost.await(cb -> RequestControlConfigeDataService.initConfigeData(entity, AppHost.gateway().home().user(), pwd, cb));
	}

	private static PropertyInfoEntity localEntity() {
		// A fresh local entry at the loopback address and GatewayStub.PORT on each call, so no
		// test sees another test's filled model.
		return new PropertyInfoEntity("在家里", "00000", "127.0.0.1", GatewayStub.PORT, PropertyInfoEntity.Type.LocalType);
	}

	@Test
	public void initConfigeDataFillsTheHomeFromTheGateway() {
		GatewayStub g = AppHost.gateway();
		PropertyInfoEntity entity = localEntity();
		MessageResult result = load(entity, g.home().password());
		assertTrue(result.getDesc(), result.isFlag());
		assertEquals("0000", result.getCode());
		assertEquals(g.home().rooms().size(), entity.getRooms().size());
		assertEquals(g.home().scenes().size(), entity.getScenes().size());
		assertEquals(g.home().deviceIds().size(), entity.getDevices().size());
		// Device 11 must exist in the gateway's home for this lookup to return it.
		assertNotNull(entity.getDeviceById(11));
	}

	@Test
	public void aWrongPasswordGivesTheFailureCode() {
		MessageResult result = load(localEntity(), "wrong");
		assertEquals(false, result.isFlag());
		assertEquals("0001", result.getCode());
	}
}
