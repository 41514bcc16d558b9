/*
 * Adds, renames and deletes a room through RoomEditService, and captures, modifies and deletes a
 * scene through SceneEditService. Each step is checked against the gateway's home. The action
 * entry picks the request, so a single map is updated in place from step to step, keeping the new
 * id and the other fields. The added helper finds the new id by difference. The final comparison
 * with the saved map shows that the delete left the home as it was. Two tests check that a room
 * still holding devices and an unknown scene are refused with 1111 and left unchanged.
 */
package com.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.solsato.smarthometv.AppHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pub.net.MessageResult;
import stub.gateway.GatewayStub;

/** Rooms and scenes edited on the gateway through RoomEditService and SceneEditService. */
@RunWith(RobolectricTestRunner.class)
public class RoomSceneEditTest {

	@After
	public void close() {
		AppHost.close();
	}

	private static MessageResult room(Map<String, String> param) {
		return AppHost.await(cb -> RoomEditService.roomEdit(param, cb));
	}

	private static MessageResult scene(Map<String, String> param) {
		return AppHost.await(cb -> SceneEditService.sceneEdit(param, cb));
	}

	/** The id in after that is not in before. */
	private static String added(Map<String, String> before, Map<String, String> after) {
		// Keys that were removed since before are ignored; the assertion fails unless exactly one
		// key is new.
		List<String> ids = new ArrayList<>(after.keySet());
		ids.removeAll(before.keySet());
		assertEquals(1, ids.size());
		return ids.get(0);
	}

	@Test
	public void roomEditAddsRenamesAndDeletesARoom() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		Map<String, String> before = g.home().rooms();
		Map<String, String> param = new HashMap<>();
		param.put("action", "ReqRoomAdd");
		param.put("name", "书房");
		param.put("room_type", "1");
		param.put("floor", "1");
		MessageResult result = room(param);
		assertTrue(result.isFlag());
		assertEquals("0000", result.getCode());
		String id = added(before, g.home().rooms());
		assertEquals("书房", g.home().rooms().get(id));

		param.put("action", "ReqRoomModify");
		param.put("id", id);
		param.put("name", "客房");
		assertEquals("0000", room(param).getCode());
		assertEquals("客房", g.home().rooms().get(id));

		param.put("action", "ReqRoomDelete");
		assertEquals("0000", room(param).getCode());
		assertEquals(before, g.home().rooms());
	}

	@Test
	public void aRoomWithDevicesIsNotDeleted() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		Map<String, String> param = new HashMap<>();
		param.put("action", "ReqRoomDelete");
		// Room 1 holds devices in the gateway's home, so its delete must be refused.
		param.put("id", "1");
		MessageResult result = room(param);
		assertNotNull(result);
		assertFalse(result.isFlag());
		assertEquals("1111", result.getCode());
		assertNotNull(g.home().rooms().get("1"));
	}

	@Test
	public void sceneEditCapturesChangesAndDeletesAScene() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		Map<String, String> before = g.home().scenes();
		Map<String, String> param = new HashMap<>();
		param.put("action", "ReqSceneCapture");
		param.put("name", "看电影");
		param.put("sc_type", "5");
		param.put("room", "1");
		param.put("desc", "1");
		// Two actions in a fixed order; index 1 of the stored actions must be the second one, for
		// device 13.
		param.put("strConditions", "<AT did=\"11\" cid=\"3\" v=\"0\"/><AT did=\"13\" cid=\"6\" v=\"0\"/>");
		MessageResult result = scene(param);
		assertTrue(result.isFlag());
		assertEquals("0000", result.getCode());
		String id = added(before, g.home().scenes());
		assertEquals("看电影", g.home().scenes().get(id));
		assertEquals("13", g.home().sceneActions(id).get(1).get("did"));

		param.put("action", "ReqSceneModify");
		param.put("id", id);
		param.put("name", "影院");
		// Modify replaces the actions with this single one, so index 0 now carries the new value.
		param.put("strConditions", "<AT did=\"12\" cid=\"6\" v=\"20\"/>");
		assertEquals("0000", scene(param).getCode());
		assertEquals("影院", g.home().scenes().get(id));
		assertEquals("20", g.home().sceneActions(id).get(0).get("v"));

		param.put("action", "ReqSceneDelete");
		assertEquals("0000", scene(param).getCode());
		// Delete removes the scene's actions as well as its name.
		assertNull(g.home().sceneActions(id));
		assertEquals(before, g.home().scenes());
	}

	@Test
	public void anUnknownSceneIsNotDeleted() {
		GatewayStub g = AppHost.gateway();
		LocalHome.load();
		Map<String, String> before = g.home().scenes();
		Map<String, String> param = new HashMap<>();
		param.put("action", "ReqSceneDelete");
		// An id with no scene in the home.
		param.put("id", "999");
		MessageResult result = scene(param);
		assertNotNull(result);
		assertFalse(result.isFlag());
		assertEquals("1111", result.getCode());
		assertEquals(before, g.home().scenes());
	}
}
