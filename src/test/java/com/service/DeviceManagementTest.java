/*
 * Drives the device services against the gateway and checks the gateway's home after each step. It
 * covers adding a device while progress notices arrive as CRUDEvents, listing, editing, resetting
 * the dongle, removing bad devices and managing virtual devices. Most tests call LocalHome.load
 * first to set the account and the current property. The failure tests change that shared state
 * afterwards or instead, and close releases AppHost after every test. Tests that change a device
 * restore or delete it, so the next test sees the original devices. One test puts its own socket
 * server on the list port to force the reset wait into a timeout.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.solsato.smarthometv.AppHost;
import cn.com.solsato.smarthometv.event.CRUDEvent;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.NumberFuncs;
import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.InputStreamHelper;
import pub.net.MessageResult;
import pub.net.MessageResultObject;
import stub.gateway.GatewayStub;

/** Adding, editing, listing and deleting the gateway's devices through the library calls. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {

	@After
	public void close() {
		AppHost.close();
	}

	/** The CRUDEvents the long connection's notices turn into, as a screen receives them. */
	public static class Progress {
		/**
		 * A copy-on-write list, because codes may be added on the posting thread while the
		 * waitUntil poll reads them.
		 */
		final List<Integer> codes = new CopyOnWriteArrayList<>();

		/**
		 * Codes are appended in arrival order, which the add test relies on when it checks the
		 * first notice.
		 */
		public void onEvent(CRUDEvent event) {
			codes.add(event.getResult());
		}
	}

	@SuppressWarnings("unchecked")
	private static List<BaseDevice> found(MessageResult result) {
		assertEquals(result.getDesc(), "0000", result.getCode());
		return (List<BaseDevice>) ((MessageResultObject) result).getReturnObject();
	}

	@Test
	public void deviceAddReturnsTheNewDeviceWhileItsProgressArrivesOnTheLongConnection() throws Exception {
		GatewayStub g = AppHost.gateway();
		AppHost.loginLocal();
		Progress progress = new Progress();
		// Registered before the add, so no notice posted during the call is missed.
		EventBus.getDefault().register(progress);
		try {
			Map<String, Object> param = new HashMap<>();
			param.put("name", "书房灯");
			param.put("room", "2");
			// 10000 is the call's timeout argument. The add answers with a one-element list
			// holding the new device.
			List<BaseDevice> added = found(AppHost.await(cb -> DeviceAddService.deviceAdd(param, cb, 10000)));
			assertEquals(1, added.size());
			int id = added.get(0).getId();
			assertEquals("书房灯", added.get(0).getName());
			assertEquals("2", g.home().room(id));
			// The reply can arrive before the notices end, so the test waits for the success code
			// and only then checks that the first notice was the click-again one.
			AppHost.waitUntil("the pairing notices", () -> progress.codes.contains(CRUDEvent.DEV_ADD_SUCCESS));
			assertEquals(CRUDEvent.DEV_ADD_CLICK_AGAIN, (int) progress.codes.get(0));

			// Deletes the new device, so the home keeps its original devices for later tests.
			Map<String, Object> del = new HashMap<>();
			del.put("did", id);
			MessageResult deleted = AppHost.await(cb -> DeviceEditOrDeleteService.deviceEditOrDelete(del, "ReqDelDevice", 10000, cb));
			assertEquals("0000", deleted.getCode());
			assertNull(g.home().name(id));
		} finally {
			EventBus.getDefault().unregister(progress);
		}
	}

	@Test
	public void deviceListAddAndResetDongleAnswerARefusedPasswordWithAFailure() {
		LocalHome.load();
		// The password is broken after the load, so the requests reach the gateway and are
		// refused. Each call must still answer through its callback.
		SWRequestData.setPwd("wrong");
		assertFalse(AppHost.await(cb -> DeviceListService.deviceList(cb, 10000)).isFlag());
		// Add and reset only have to give a code other than 0000; their flag is not checked.
		assertNotEquals("0000", AppHost.await(cb -> DeviceAddService.deviceAdd(new HashMap<>(), cb, 10000)).getCode());
		assertNotEquals("0000", AppHost.await(cb -> DeviceAddService.resetDongle(new HashMap<>(), cb, 10000)).getCode());
	}

	/** A gateway that lists no devices, takes the reset, then refuses every later list: the wait ends in a timeout. */
	@Test
	public void resetDongleTimesOutWhenTheGatewayRefusesTheLaterLists() throws Exception {
		SWRequestData.setUseMode(PropertyInfoEntity.Type.LocalType);
		SWRequestData.setCurrentPropertyInfoEntity(new PropertyInfoEntity("在家里", "00000", "127.0.0.1", GatewayStub.PORT, PropertyInfoEntity.Type.LocalType));
		// Binds GatewayStub.LIST_PORT itself, so the library's list requests reach this server;
		// the bind fails if something already listens there.
		try (ServerSocket server = new ServerSocket(GatewayStub.LIST_PORT)) {
			new Thread(() -> {
				// The first request gets an empty device list and the second the success code.
				// Every later one gets 0001, so a reset that keeps listing never sees a new
				// device.
				String[] answers = { "0000<P><DS/></P>", "0000" };
				// Loops until the try-with-resources closes the server, which makes accept throw
				// and ends the loop.
				for (int i = 0; !server.isClosed(); i++) {
					try (Socket s = server.accept()) {
						// Consumes the whole request: an 8-byte header holding the total length,
						// then the remaining bytes.
						InputStreamHelper.read(s.getInputStream(), NumberFuncs.toInt(InputStreamHelper.read(s.getInputStream(), 8)) - 8);
						s.getOutputStream().write(new ComponentBytesPackage(i < 2 ? answers[i] : "0001", 1, 2, 0).getBytesData());
					} catch (IOException e) {
						// the server is closed at the test's end
					}
				}
			}).start();
			// The wait is 1500 ms and no device ever appears, so the callback's description must
			// be the library's timeout text.
			assertEquals("超时", AppHost.await(cb -> DeviceAddService.resetDongle(new HashMap<>(), cb, 1500)).getDesc());
		}
	}

	@Test
	public void delBadDevicesWithNoGatewayAnswersAFailure() {
		// With no current property there is no gateway address, and the call must still answer
		// with a false flag.
		SWRequestData.setCurrentPropertyInfoEntity(null);
		assertFalse(AppHost.await(cb -> DeviceEditOrDeleteService.delBadDevices("22", cb)).isFlag());
	}

	@Test
	public void deviceEditRenamesAndMovesADevice() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		// Saved so the finally block can put device 11 back even if an assertion fails.
		String name = g.home().name(11);
		String room = g.home().room(11);
		Map<String, Object> param = new HashMap<>();
		param.put("did", "11");
		param.put("name", "吊灯");
		param.put("room", "2");
		try {
			MessageResult result = AppHost.await(cb -> DeviceEditOrDeleteService.deviceEditOrDelete(param, "ReqModifyInfo", 10000, cb));
			assertTrue(result.isFlag());
			assertEquals("0000", result.getCode());
			assertEquals("吊灯", g.home().name(11));
			assertEquals("2", g.home().room(11));
		} finally {
			// Reuses the same map with the old name and room. The result of this restore is not
			// checked.
			param.put("name", name);
			param.put("room", room);
			AppHost.await(cb -> DeviceEditOrDeleteService.deviceEditOrDelete(param, "ReqModifyInfo", 10000, cb));
		}
	}

	@Test
	public void resetDongleFindsTheIncludedDeviceAndDelBadDevicesRemovesIt() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		// The reset must return exactly one included device, whose name must match the one the
		// home holds.
		List<BaseDevice> added = found(AppHost.await(cb -> DeviceAddService.resetDongle(new HashMap<>(), cb, 10000)));
		assertEquals(1, added.size());
		int id = added.get(0).getId();
		assertEquals(added.get(0).getName(), g.home().name(id));

		// Removing the included device by its id also leaves the home's devices as they were for
		// later tests.
		MessageResult result = AppHost.await(cb -> DeviceEditOrDeleteService.delBadDevices(String.valueOf(id), cb));
		assertEquals("0000", result.getCode());
		assertNull(g.home().name(id));
	}

	@Test
	public void virtualDevicesAreAddedChangedAndDeleted() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		// Kept to find the new device by difference, and to check at the end that the delete
		// restored the exact id list.
		List<Integer> before = g.home().deviceIds();
		HashMap<String, String> params = new HashMap<>();
		params.put("devicesType", "-7");
		params.put("devicesName", "门口摄像头");
		params.put("devicesRoom", "1");
		params.put("devicesIP", "127.0.0.1");
		// The query string with an ampersand checks that the URL is stored in column 17 exactly as
		// sent.
		params.put("devicesURL", "http://127.0.0.1:8090/camera/1.mjpg?a=1&b=2");
		assertEquals("0000", AppHost.await(cb -> DeviceAddService.addVirtualDevices(params, cb)).getCode());
		List<Integer> ids = new ArrayList<>(g.home().deviceIds());
		ids.removeAll(before);
		assertEquals(1, ids.size());
		int id = ids.get(0);
		assertEquals("门口摄像头", g.home().name(id));
		assertEquals(params.get("devicesURL"), g.home().column(id, 17));

		// Modify reuses the add parameters with the id, name and room changed; the other fields
		// stay as they were.
		params.put("id", String.valueOf(id));
		params.put("devicesName", "车库摄像头");
		params.put("devicesRoom", "3");
		assertEquals("0000", AppHost.await(cb -> DeviceAddService.modifyVirtualDevices(params, cb)).getCode());
		assertEquals("车库摄像头", g.home().name(id));
		assertEquals("3", g.home().room(id));

		assertEquals("0000", AppHost.await(cb -> DeviceAddService.delVirtualDevices(String.valueOf(id), cb)).getCode());
		assertEquals(before, g.home().deviceIds());
	}

	@Test
	public void deviceListGivesTheGatewaysDevices() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		MessageResult result = AppHost.await(cb -> DeviceListService.deviceList(cb, 10000));
		assertEquals("0000", result.getCode());
		PropertyInfoEntity list = (PropertyInfoEntity) ((MessageResultObject) result).getReturnObject();
		assertEquals(g.home().deviceIds().size(), list.getDevices().size());
		assertEquals(g.home().name(12), list.getDeviceById(12).getName());
	}

	@Test
	public void updateAllConfigeDataRefreshesTheStatusOfKnownDevices() {
		GatewayStub g = AppHost.gateway();
		PropertyInfoEntity entity = LocalHome.load();
		// Column 6's current value, put back by the finally block.
		String level = g.home().column(12, 6);
		// Changes the value on the gateway only, so the entity still holding its old value shows
		// whether updateAllConfigeData refreshed it.
		g.report(12, 6, "30");
		try {
			MessageResult result = AppHost.await(cb -> RequestControlConfigeDataService.updateAllConfigeData(entity, g.home().user(), g.home().password(), cb));
			assertEquals("0000", result.getCode());
			assertEquals("30", entity.getDeviceById(12).getValueById(6));
		} finally {
			g.report(12, 6, level);
		}
	}
}
