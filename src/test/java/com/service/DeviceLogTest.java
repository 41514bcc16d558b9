/*
 * Asks LogService for device 11's logs in two ways: over the local connection to the gateway, and
 * in remote mode through the cloud. Each time it checks the count and the newest value against the
 * log records the gateway holds. Every request first makes the gateway report device 11's current
 * column 3 value, so a fresh log row exists. The remote helper switches the shared SWRequestData
 * to remote mode, and close sets it back to local after every test. A raw socket test checks that
 * a local request closes its connection once the reply is read.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import cn.com.solsato.smarthometv.AppHost;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.NumberFuncs;
import com.sw.luupdevice.LogData;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.InputStreamHelper;
import pub.net.MessageResult;
import pub.net.MessageResultObject;
import stub.gateway.GatewayStub;

/** A device's logs through LogService, from the gateway (type 31) and from the cloud. */
@RunWith(RobolectricTestRunner.class)
public class DeviceLogTest {

	@After
	public void close() {
		// SWRequestData's mode is static and outlives the test, so it is reset to local before
		// AppHost closes.
		SWRequestData.setUseMode(PropertyInfoEntity.Type.LocalType);
		AppHost.close();
	}

	/** Logs a report of device 11 and asks for its logs of the last day. */
	private static MessageResult logsOfDevice11() {
		GatewayStub g = AppHost.gateway();
		// Reports the value the column already holds, so the home stays unchanged while a log row
		// is still recorded.
		g.report(11, 3, g.home().column(11, 3));
		Map<String, String> query = new HashMap<>();
		query.put("dataType", "1");
		query.put("id", "11");
		return AppHost.await(cb -> LogService.getLogDatasList(query, cb));
	}

	private static void assertLogsOfDevice11(MessageResult result) {
		GatewayStub g = AppHost.gateway();
		assertEquals(result.getDesc(), "0000", result.getCode());
		@SuppressWarnings("unchecked")
		List<LogData> logs = (List<LogData>) ((MessageResultObject) result).getReturnObject();
		// Counts the gateway's log records for device 11. The id is compared as a string because
		// the records hold strings.
		long held = g.home().records("log").stream().filter(l -> l.get("device_id").equals("11")).count();
		assertEquals(held, logs.size());
		LogData last = logs.get(logs.size() - 1);
		assertEquals(11L, (long) last.getDeviceId());
		// The first column of the last log must carry column 3's current value, which the report
		// above sent.
		assertEquals(g.home().column(11, 3), last.getLogComluns().get(0).getV());
	}

	/** Switches to a remote login as LoginActivity's does (its property list gives the home's code). */
	private static void remote(String pwd) {
		GatewayStub g = AppHost.gateway();
		// Loads the home locally first, so the account and config are set before the mode becomes
		// remote.
		LocalHome.load();
		SWRequestData.setUseMode(PropertyInfoEntity.Type.RemoteType);
		SWRequestData.setPwd(pwd);
		// Uses the home's pid for both of the first two fields, with the loopback address and the
		// gateway's port.
		SWRequestData.setCurrentPropertyInfoEntity(new PropertyInfoEntity(g.home().pid(), g.home().pid(), "127.0.0.1", GatewayStub.PORT, PropertyInfoEntity.Type.RemoteType));
	}

	@Test
	public void localLogsComeFromTheGateway() {
		LocalHome.load();
		assertLogsOfDevice11(logsOfDevice11());
	}

	@Test
	public void aLocalRequestClosesItsConnectionAfterTheReply() throws Exception {
		// Port 0 lets the system choose a free port. The server is bound to loopback with a
		// backlog of 1 for this single request.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			SWRequestData.setCurrentPropertyInfoEntity(new PropertyInfoEntity("1", "1", "127.0.0.1", server.getLocalPort(), PropertyInfoEntity.Type.LocalType));
			// The callback does nothing; the test only watches the socket.
			LogService.getLogDatasList(new HashMap<String, String>(), r -> {
			});
			try (Socket socket = server.accept()) {
				InputStream in = socket.getInputStream();
				// Reads the 8-byte header, whose value is the whole frame's length, then the
				// remaining bytes. The request is fully consumed before the reply is written.
				InputStreamHelper.read(in, NumberFuncs.toInt(InputStreamHelper.read(in, 8)) - 8);
				socket.getOutputStream().write(new ComponentBytesPackage("<ls/>", 4, 0x1f, 1).getBytesData());
				socket.setSoTimeout(10000);
				// read gives -1 only once the client has closed its end. The 10-second timeout
				// turns a connection left open into an exception instead of a hang.
				assertEquals(-1, in.read());
			}
		}
	}

	@Test
	public void remoteLogsComeFromTheCloud() {
		remote(AppHost.gateway().home().password());
		assertLogsOfDevice11(logsOfDevice11());
	}

	@Test
	public void remoteLogsRefusedByTheCloudGiveAFailure() {
		remote("wrong");
		MessageResult result = logsOfDevice11();
		assertNotNull(result);
		assertFalse(result.isFlag());
		assertEquals("9999", result.getCode());
		assertEquals("读取xml失败", result.getDesc());
	}
}
