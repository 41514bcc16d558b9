/*
 * Sets linkages, the air conditioner and the gateway's Wi-Fi through the service calls and checks
 * the results in the gateway's home. Each test restores or deletes what it creates. Each
 * state-changing test loads the local home first through LocalHome.load, and close releases
 * AppHost after every test. One test swaps the gateway for a one-shot socket server that parses
 * the request body as XML, so a malformed request shows up as a non-success code.
 */
package com.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.com.solsato.smarthometv.AppHost;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.NumberFuncs;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;

import pub.net.InputStreamHelper;
import pub.net.MessageResult;
import stub.gateway.GatewayStub;

/** Linkages, the air conditioner and the gateway's Wi-Fi, set on the gateway through the library calls. */
@RunWith(RobolectricTestRunner.class)
public class LinkageAndSettingsTest {

	@After
	public void close() {
		AppHost.close();
	}

	@Test
	public void linkageIsAddedSwitchedOffAndDeleted() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		// The new linkage is the one key missing from this map, and after the delete the triggers
		// must equal this map again.
		Map<String, String> before = g.home().triggers();
		HashMap<String, String> params = new HashMap<>();
		params.put("id", "19");
		params.put("type", "1");
		params.put("cid", "8");
		params.put("value", "1");
		params.put("sceneID", "31");
		// The gateway stores vFlag as given; the switch-off below must turn it from 0,1 into 0,0.
		params.put("vFlag", "0,1");
		MessageResult result = AppHost.await(cb -> DCRDevicesServices.addDevicesDCR(params, cb));
		assertTrue(result.isFlag());
		assertEquals("0000", result.getCode());
		List<String> ids = new ArrayList<>(g.home().triggers().keySet());
		ids.removeAll(before.keySet());
		assertEquals(1, ids.size());
		String id = ids.get(0);
		assertEquals("0,1", g.home().triggers().get(id));

		// modifyDevicesDCR takes no callback, so the test polls the gateway for the change.
		DCRDevicesServices.modifyDevicesDCR(id, "0");
		AppHost.waitUntil("the linkage switched off", () -> "0,0".equals(g.home().triggers().get(id)));

		assertEquals("0000", AppHost.await(cb -> DCRDevicesServices.delDevicesDCR(id, cb)).getCode());
		assertEquals(before, g.home().triggers());
	}

	/** A gateway that reads the request as XML, as a real one does, and answers 0000 only if it parses. */
	@Test
	public void linkageDeleteSendsWellFormedXml() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			// The current property points at this server's port, so the delete request goes here
			// instead of to the gateway.
			SWRequestData.setCurrentPropertyInfoEntity(new PropertyInfoEntity("在家里", "00000", "127.0.0.1", server.getLocalPort(), PropertyInfoEntity.Type.LocalType));
			new Thread(() -> {
				try (Socket s = server.accept()) {
					// Reads the 8-byte length header, then the rest of the frame.
					byte[] frame = InputStreamHelper.read(s.getInputStream(), NumberFuncs.toInt(InputStreamHelper.read(s.getInputStream(), 8)) - 8);
					String code = "0000";
					try {
						// The first 12 bytes of the remaining frame are skipped and only the rest
						// is parsed. Any SAXException makes the reply 9999.
						DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(frame, 12, frame.length - 12));
					} catch (SAXException e) {
						code = "9999";
					}
					s.getOutputStream().write(new ComponentBytesPackage(code, 1, 2, 0).getBytesData());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
			assertEquals("0000", AppHost.await(cb -> DCRDevicesServices.delDevicesDCR("51", cb)).getCode());
		}
	}

	@Test
	public void airConditionerIsConfiguredAndControlled() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		MessageResult config = AppHost.await(cb -> ACConfigService.configACDevices("12", "3", "26", cb));
		assertTrue(config.isFlag());
		assertEquals("0000", config.getCode());
		// The configured value is read back from the slave config stored under the same two
		// strings.
		assertEquals("26", g.home().slaveConfig("12", "3"));

		// Saved so the finally block can put device 12's column 6 back after the control call
		// changes it.
		String level = g.home().column(12, 6);
		try {
			MessageResult control = AppHost.await(cb -> ACControlService.deviceOperation("GW01", 12, 2, 6, "30", cb));
			assertEquals("0000", control.getCode());
			assertEquals("30", g.home().column(12, 6));
		} finally {
			g.report(12, 6, level);
		}
	}

	@Test
	public void gatewayWifiIsSentToTheGateway() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		HashMap<String, String> params = new HashMap<>();
		// The ampersand, quotes and angle brackets make any escaping error in the request change
		// the values the gateway stores.
		params.put("SSID", "Home & \"5G\"");
		params.put("wifiPwd", "p<a>ss");
		MessageResult result = AppHost.await(cb -> GatewayNetConfService.sendNetConfToGateway(params, cb));
		assertTrue(result.isFlag());
		assertEquals("0000", result.getCode());
		assertArrayEquals(new String[] { "Home & \"5G\"", "p<a>ss" }, g.home().wifi());
	}
}
