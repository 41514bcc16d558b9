/*
 * Puts the app into remote mode against the cloud. It sets the mode, the owner's credentials and
 * the remote address, then loads the home list and that home's configuration. logout clears the
 * homes and switches back to local mode. Tests call login before their work and logout after it.
 */
package com.service;

import static org.junit.Assert.assertEquals;

import cn.com.solsato.smarthometv.AppHost;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

import stub.gateway.Home;

/** Remote mode against the cloud stand-in, set up as LoginActivity.remoteLogin does, and its undoing. */
final class Cloud {

	/**
	 * A host, port and path, with no scheme.
	 */
	static final String REMOTE = "gateway.example:8090/homenet";

	private Cloud() {
	}

	/** Logs in remotely as the owner and loads the home from the cloud; returns the current home. */
	static PropertyInfoEntity login() {
		Home home = AppHost.gateway().home();
		SWRequestData.setUseMode(PropertyInfoEntity.Type.RemoteType);
		SWRequestData.setUserName(home.user());
		SWRequestData.setPwd(home.password());
		SWRequestData.setRemoteIpPort(REMOTE);
		// Clears earlier homes first, so the current home afterwards is the one this login loads.
		SWRequestData.clearPropertyList();
		// The home list must load first, because the configuration call needs the current entity.
		// Each call is awaited and must answer "0000".
		assertEquals("0000", AppHost.await(cb -> GetPropertyListService.initPropertyList(REMOTE, home.user(), home.password(), cb)).getCode());
		PropertyInfoEntity entity = SWRequestData.getCurrentPropertyInfoEntity();
		assertEquals("0000", AppHost.await(cb -> RequestControlConfigeDataService.initConfigeData(entity, home.user(), home.password(), cb)).getCode());
		return entity;
	}

	/**
	 * Clears the homes before switching back to local mode, so local tests do not see the remote
	 * home.
	 */
	static void logout() {
		SWRequestData.clearPropertyList();
		SWRequestData.setUseMode(PropertyInfoEntity.Type.LocalType);
	}
}
