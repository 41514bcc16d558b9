/*
 * Sets the shared SWRequestData state for a local session with the gateway and fills a
 * PropertyInfoEntity from the gateway's config, so the package's tests call it first.
 */
package com.service;

import static org.junit.Assert.assertEquals;

import cn.com.solsato.smarthometv.AppHost;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

import stub.gateway.GatewayStub;

/** What a caller of the library has done before it calls: a local login to the stand-in with its home loaded. */
final class LocalHome {

	private LocalHome() {
	}

	/** Sets the account and the current property as LoginActivity's local login does and loads the config into it. */
	static PropertyInfoEntity load() {
		GatewayStub g = AppHost.gateway();
		// Mode, user, password, cloud address and current property are static settings, so all of
		// them are set before the config request that uses them.
		SWRequestData.setUseMode(PropertyInfoEntity.Type.LocalType);
		SWRequestData.setUserName(g.home().user());
		SWRequestData.setPwd(g.home().password());
		SWRequestData.setRemoteIpPort(Cloud.REMOTE);
		PropertyInfoEntity entity = new PropertyInfoEntity("在家里", "00000", "127.0.0.1", GatewayStub.PORT, PropertyInfoEntity.Type.LocalType);
		// The entity is made current and then filled, so later calls see its loaded rooms, scenes
		// and devices.
		SWRequestData.setCurrentPropertyInfoEntity(entity);
		// Fails the calling test unless the config load answers 0000.
		assertEquals("0000", AppHost.await(cb -> RequestControlConfigeDataService.initConfigeData(entity, g.home().user(), g.home().password(), cb)).getCode());
		return entity;
	}
}
