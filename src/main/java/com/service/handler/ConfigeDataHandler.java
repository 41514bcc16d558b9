/*
 * SAX handler that fills one caller-supplied PropertyInfoEntity from a property configuration
 * document. P gives the name and code, DS and VS hold real and virtual devices with their C column
 * values, CS holds scenes with AT actions, FS holds floors, RS rooms, TIMER scene timers and
 * TRIGGER triggers. startElement builds objects and keeps the currently open one in a field so
 * that nested elements know where to attach. endElement clears those fields and hands finished
 * collections to the entity. Devices, rooms, scenes and floors are set only when P closes, while
 * timers and triggers are set when their own container closes.
 */
package com.service.handler;

import android.text.TextUtils;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.PropertyStorey;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRoom;
import com.sw.luupdevice.SWScene;
import com.sw.luupdevice.VirtualDevice;
import com.solsato.smarthome.po.DevinScene;
import com.solsato.smarthome.po.SceneTimer;
import com.solsato.smarthome.po.Trigger;
import com.solsato.smarthome.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pub.functions.Check;
import pub.functions.StrFuncs;

public class ConfigeDataHandler extends DefaultHandler {
	/**
	 * Every parsed device, floor and room is given a reference to this same entity.
	 */
	private PropertyInfoEntity propertyInfoEntity;
	private String propertyName;
	/**
	 * Real and virtual devices go into this one list.
	 */
	private List<BaseDevice> devices;
	/**
	 * Non-null only between a D start tag and its end tag; it decides that a C element is a device
	 * column rather than a scene.
	 */
	private SWLuupDevice currentDevice;
	private VirtualDevice currentVirtualDevice;
	private List<PropertyStorey> storeys;
	private PropertyStorey currentPropertyStorey;
	private List<SWRoom> rooms;
	private SWRoom currentRoom;

	private SceneTimer sceneTimer;
	private ArrayList<SceneTimer> sceneTimers;

	private Trigger trigger;
	private ArrayList<Trigger> triggerList;

	private DevinScene ds;
	/**
	 * Holds the actions of the scene being parsed and is replaced with a new list at each scene
	 * start.
	 */
	private ArrayList<DevinScene> devinSceneList;
	
	private List<SWScene> scenes;
	private SWScene currentScene;
	public ConfigeDataHandler(PropertyInfoEntity propertyInfoEntity) {
		super();
		this.propertyInfoEntity = propertyInfoEntity;
	}

	/**
	 * Dispatches through one else-if chain whose order matters. C is tested first as a device
	 * column, then as a virtual device column, and only then as a scene, so the same tag means
	 * different things depending on which parent is open.
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Falls back to localName when the parser leaves qName empty, so either naming style
		// reaches the same branches.
		if (qName == null || qName.equals("")) {
			qName = localName;
		}
		if (qName.equals("P")) {
			propertyName = attributes.getValue("pn");
			propertyInfoEntity.setName(propertyName);
			
			String propertyCode = attributes.getValue("pid");
			// pid is stored only when it is non-empty and not the literal text null, so a blank
			// value leaves any earlier code on the entity in place.
			if(propertyCode != null && !TextUtils.isEmpty(propertyCode) && !propertyCode.equals("null")){
				propertyInfoEntity.setPropertyCode(attributes.getValue("pid"));
			}
		} else if (qName.equals("DS")) {
			// DS and VS both create the shared list only if it is absent, so devices from both
			// sections accumulate in it.
			if (devices == null) {
				devices = new ArrayList<BaseDevice>();
			}
		} else if (qName.equals("D")) {
			currentDevice = new SWLuupDevice();
			String id = attributes.getValue("id");
			// Numeric attributes are parsed only when Check.check accepts them against this
			// pattern; otherwise the setter is simply not called.
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(id, intName)){
				currentDevice.setId(Integer.parseInt(id));
			}
			currentDevice.setName(attributes.getValue("n"));
			
			// 获取设备的开关状态
			currentDevice.setStatus(attributes.getValue("st"));
			// The device is on only when compareAandB reports st as equal to "1"; every other
			// outcome marks it off.
			if(StrFuncs.compareAandB("1", currentDevice.getStatus())){
				currentDevice.setOn(true);
			}else{
				currentDevice.setOn(false);
			}
			currentDevice.setGwCode(attributes.getValue("gw"));
			String type = attributes.getValue("t");
			if(Check.check(type, intName)){
				currentDevice.setType(Integer.parseInt(type));
			}
			//设备所在房间id
			String room = attributes.getValue("r");
			currentDevice.setRoomId(room);
			List<ComlunValue> comlunValues = new ArrayList<ComlunValue>();
			currentDevice.setComlunValues(comlunValues);
			currentDevice.setPropertyInfoEntity(propertyInfoEntity);
			// The device is added on its start tag, so its C columns are later appended to an
			// object that is already in the list.
			devices.add(currentDevice);
		} else if (qName.equals("C") && currentDevice != null) {
			ComlunValue comlunValue = new ComlunValue();
			String cid = attributes.getValue("cid");
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(cid,intName)){
				comlunValue.setComlunId(Integer.parseInt(cid));
			}
			comlunValue.setComlunValue(attributes.getValue("v"));
			currentDevice.getComlunValues().add(comlunValue);
		} else if (qName.equals("VS")) {
			if (devices == null) {
				devices = new ArrayList<BaseDevice>();
			}
		} else if (qName.equals("V")) {
			currentVirtualDevice = new VirtualDevice();
			String id = attributes.getValue("id");
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(id, intName)){
				currentVirtualDevice.setId(Integer.parseInt(id));
			}
			currentVirtualDevice.setName(attributes.getValue("n"));
			String type = attributes.getValue("t");
			if(Check.check(type, intName)){
				currentVirtualDevice.setType(Integer.parseInt(type));
			}
			currentVirtualDevice.setRoomId(attributes.getValue("r"));
			List<ComlunValue> comlunValues = new ArrayList<ComlunValue>();
			currentVirtualDevice.setComlunValues(comlunValues);
			currentVirtualDevice.setPropertyInfoEntity(propertyInfoEntity);
			devices.add(currentVirtualDevice);
		} else if (qName.equals("C") && currentVirtualDevice != null) {
			ComlunValue comlunValue = new ComlunValue();
			String cid = attributes.getValue("cid");
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(cid,intName)){
				comlunValue.setComlunId(Integer.parseInt(cid));
			}
			comlunValue.setComlunValue(attributes.getValue("v"));
			currentVirtualDevice.getComlunValues().add(comlunValue);
		} else if (qName.equals("CS")) {
			scenes = new ArrayList<SWScene>();
		} else if (qName.equals("C") && scenes != null && currentDevice == null && currentVirtualDevice == null) {
			// Each scene gets its own action list, which AT elements fill until the scene's end
			// tag.
			devinSceneList = new ArrayList<DevinScene>();
			currentScene = new SWScene();
			String id = attributes.getValue("id");
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(id, intName)){
				currentScene.setId(Integer.parseInt(id));
			}
			currentScene.setName(attributes.getValue("n"));
			String type = attributes.getValue("t");
			if(Check.check(type, intName)){
				currentScene.setType(Integer.parseInt(type));
			}
			currentScene.setRoomId(attributes.getValue("r"));
			String floor = attributes.getValue("fl");
			if(Check.check(floor, intName)){
				currentScene.setFloor(Integer.parseInt(floor));
			}
			String desc = attributes.getValue("desc");
			currentScene.setDesc(desc);
		} else if (qName.equals("AT")) {
			// The local ds shadows the field of the same name. AT appends to the current scene's
			// list, so a scene C must have started before it.
			DevinScene ds = new DevinScene();
			
			String devID = attributes.getValue("did");//设备id
			String devCID = attributes.getValue("cid");//场景值cID
			String devCIDValue = attributes.getValue("v");//场景值value
			String aid = attributes.getValue("id");//自定义的场景id
			ds.setDevID(devID);
			ds.setDevCID(devCID);
			ds.setDevCIDValue(devCIDValue);
			ds.setaID(aid);
			
			devinSceneList.add(ds);//以数组形式存储，一个场景可能有多个cid
		} else if (qName.equals("FS")) {
			storeys = new ArrayList<PropertyStorey>();
		} else if (qName.equals("F")) {
			currentPropertyStorey = new PropertyStorey();
			String id = attributes.getValue("id");
			String intName = "^-?[0-9_]{1,18}";
			if (Check.check(id, intName)) {
				currentPropertyStorey.setId(Integer.parseInt(id));
			}
			String sq = attributes.getValue("sq");
			if (Check.check(sq, intName)) {
				currentPropertyStorey.setSeq(Integer.parseInt(sq));
			}
			currentPropertyStorey.setName(attributes.getValue("fn"));
			currentPropertyStorey.setPropertyInfoEntity(propertyInfoEntity);
			storeys.add(currentPropertyStorey);
		} else if (qName.equals("RS")) {
			rooms = new ArrayList<SWRoom>();
		} else if (qName.equals("R")) {
			currentRoom = new SWRoom();
			// Room ids are kept as the raw string, unlike device and floor ids, which are parsed
			// as integers.
			currentRoom.setId(attributes.getValue("id"));
			currentRoom.setName(attributes.getValue("n"));
			String floor = attributes.getValue("fl");
			String intName = "^-?[0-9_]{1,18}";
			if (Check.check(floor, intName)) {
				currentRoom.setFloor(Integer.parseInt(floor));
			}
			
			// isP is stored only when it passes the same integer pattern as the ids.
			String isP = attributes.getValue("isP");
			if(Check.check(isP, intName)){
				currentRoom.setIsP(Integer.parseInt(isP));
			}
			
			currentRoom.setPropertyInfoEntity(propertyInfoEntity);
			rooms.add(currentRoom);
		} else if (qName.equals("TIMER")) {
			sceneTimers = new ArrayList<SceneTimer>();
		} else if (qName.equals("TM")) {
			sceneTimer = new SceneTimer();
			sceneTimer.setTimerID(attributes.getValue("id"));
			sceneTimer.setTime(attributes.getValue("time"));
			sceneTimer.setSceneID(attributes.getValue("grid"));
			// tflag may carry the on state after a comma. For "3,1" the frequency flag becomes "3"
			// and on becomes "1"; without a comma the whole value is the flag and the timer is
			// off.
			String flag = attributes.getValue("tflag");
			String on = "";
			if(flag.contains(",")){
				LogUtil.e("定时器flag:" + flag);
				String[] strInfo = flag.split(",");
				flag = strInfo[0];
				on =strInfo[1];
			}
			sceneTimer.setFrequencyFlag(flag);
			if(!TextUtils.isEmpty(on) && on.equals("1")){
				sceneTimer.setIsON(true);
			}else{
				sceneTimer.setIsON(false);
			}
		}else if(qName.equals("TRIGGER")){
			triggerList = new ArrayList<Trigger>();
		}else if(qName.equals("TRIG")){
			trigger = new Trigger();
			trigger.setTriggerID(attributes.getValue("id"));
			trigger.setTriggerType(attributes.getValue("type"));
			trigger.setMainDevicesID(attributes.getValue("did"));
			trigger.setCid(attributes.getValue("cid"));
			trigger.setCidValue(attributes.getValue("v"));
			String vType = attributes.getValue("vFlag");//vType + 触发器开关
			String on = "";
			// vFlag follows the same rule as tflag: "2,0" gives a vFlag of "2" with the trigger
			// off, and a missing or comma-free value also leaves the trigger off.
			if(!TextUtils.isEmpty(vType) && vType.contains(",")){
				String[] strInfo = vType.split(",");
				vType = strInfo[0];
				on =strInfo[1];
			}
			trigger.setvFlag(vType);
			if(!TextUtils.isEmpty(on) && on.equals("1")){
				trigger.setIsON(true);
			}else{
				trigger.setIsON(false);
			}
			trigger.setSceneID(attributes.getValue("grid"));
			String ids = attributes.getValue("ids");
			// ids is stored only when it is present and not the literal text null.
			if(ids != null && !ids.equals("null")){
				trigger.setTriggerIDs(ids);
			}
		}
	}

	/**
	 * Closing tags detach the open object and publish collections. A C end tag counts as a scene
	 * end only under the same conditions as its start tag.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName == null || qName.equals("")) {
			qName = localName;
		}
		// Clearing currentDevice is what lets a later C element be read as a scene or as another
		// device's column.
		if (qName.equals("D")) {
			currentDevice = null;
		} else if (qName.equals("V")) {
			currentVirtualDevice = null;
		} else if(qName.equals("C") && scenes != null && currentDevice == null && currentVirtualDevice == null){
			//场景结束了
			currentScene.setDevList(devinSceneList);
			// The scene is added only on its end tag, after its AT actions have been collected
			// into devinSceneList.
			scenes.add(currentScene);
		} else if (qName.equals("F")) {
			currentPropertyStorey = null;
		} else if (qName.equals("R")) {
			currentRoom = null;
		} else if (qName.equals("P")) {
			// 最后一个标签
			propertyInfoEntity.setDevices(devices);
			// These four collections are handed over only when P closes; any whose container never
			// appeared is passed as null.
			propertyInfoEntity.setRooms(rooms);
			propertyInfoEntity.setScenes(scenes);
			propertyInfoEntity.setStoreys(storeys);
		} else if (qName.equals("TM")) {
			// Timers are appended on their end tag, so sceneTimers must already exist from an
			// enclosing TIMER element.
			sceneTimers.add(sceneTimer);
			sceneTimer = null;
		}else if(qName.equals("TIMER")){
			propertyInfoEntity.setSceneTimers(sceneTimers);
		}else if(qName.equals("TRIG")){
			// Triggers are appended on their end tag, into the list created by the enclosing
			// TRIGGER element.
			triggerList.add(trigger);
			trigger = null;
		}else if(qName.equals("TRIGGER")){
			propertyInfoEntity.setTriggerList(triggerList);
		}
	}

	/**
	 * Returns the entity passed to the constructor, now filled in.
	 */
	public PropertyInfoEntity getPropertyInfoEntity() {
		return propertyInfoEntity;
	}

}
