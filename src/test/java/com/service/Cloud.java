package com.service;

import static org.junit.Assert.assertEquals;

import cn.com.solsato.smarthometv.AppHost;

import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.util.MessageCallBack;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import pub.net.MessageResult;
import stub.gateway.Home;

/** Remote mode against the cloud stand-in, set up as LoginActivity.remoteLogin does, and its undoing. */
final class Cloud {

	static final String REMOTE = "gateway.example:8090/homenet";

	interface Call {
		void run(MessageCallBack callBack) throws Exception;
	}

	private Cloud() {
	}

	/** Logs in remotely as the owner and loads the home from the cloud; returns the current home. */
	static PropertyInfoEntity login() {
		Home home = AppHost.gateway().home();
		SWRequestData.setUseMode(PropertyInfoEntity.Type.RemoteType);
		SWRequestData.setUserName(home.user());
		SWRequestData.setPwd(home.password());
		SWRequestData.setRemoteIpPort(REMOTE);
		SWRequestData.clearPropertyList();
		assertEquals("0000", await(cb -> GetPropertyListService.initPropertyList(REMOTE, home.user(), home.password(), cb)).getCode());
		PropertyInfoEntity entity = SWRequestData.getCurrentPropertyInfoEntity();
		assertEquals("0000", await(cb -> RequestControlConfigeDataService.initConfigeData(entity, home.user(), home.password(), cb)).getCode());
		return entity;
	}

	static void logout() {
		SWRequestData.clearPropertyList();
		SWRequestData.setUseMode(PropertyInfoEntity.Type.LocalType);
	}

	/** Makes the call and waits for its callback; returns what it was given (null too). */
	static MessageResult await(Call call) {
		AtomicReference<MessageResult> result = new AtomicReference<>();
		CountDownLatch done = new CountDownLatch(1);
		try {
			call.run(r -> {
				result.set(r);
				done.countDown();
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		AppHost.waitUntil("the reply", () -> done.getCount() == 0);
		return result.get();
	}
}
