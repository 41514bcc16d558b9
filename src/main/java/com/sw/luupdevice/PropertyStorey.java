/*
 * Models one storey of a property, linked back to its PropertyInfoEntity, which must be set before
 * the room, device or scene queries run. The id doubles as the floor number: rooms, devices and
 * scenes are picked from the property's lists by comparing their floor with id. The id starts at
 * -1 until it is set.
 */
package com.sw.luupdevice;

import java.util.ArrayList;
import java.util.List;

import pub.functions.StrFuncs;

/**
 * 物业一级结构
 */
public final class PropertyStorey {

	/** 楼ID */
	private int id = -1;

	/** 楼顺序 */
	private int seq;

	/** 楼名称 */
	private String name;

	/** 楼里的物业 */
	private PropertyInfoEntity propertyInfoEntity;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getSeq() {
		return seq;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public PropertyInfoEntity getPropertyInfoEntity() {
		return propertyInfoEntity;
	}

	public void setPropertyInfoEntity(PropertyInfoEntity propertyInfoEntity) {
		this.propertyInfoEntity = propertyInfoEntity;
	}

	public List<SWRoom> getRooms(){
		List<SWRoom> rooms = propertyInfoEntity.getRooms();
		List<SWRoom> ret = new ArrayList<SWRoom>();
		if(rooms != null){
			for (SWRoom swRoom : rooms) {
				if( swRoom.getFloor() == id){
					ret.add(swRoom);
				}
			}
		}
		return ret;
	}
	
	public List<BaseDevice> getDevices(SWUIDeviceCategory category,SWRoom room){
		List<BaseDevice> ret = new ArrayList<BaseDevice>();
		List<BaseDevice> roomDevices= getPropertyInfoEntity().getDevices();
		// Needs the property's device list to be set, since it is iterated without a check.
		for (BaseDevice baseDevice : roomDevices) {
			if( room.getId() == null ){
				SWRoom currentRoom = baseDevice.getRoom();
				if(currentRoom != null ) {
					// With a null-id room, devices without a room are skipped, the no-argument UI
					// category is used, and the device's room must lie on this floor.
					SWUIDeviceCategory uiCategory = baseDevice.getSWDeviceCategory().getUICatogory();
					if(uiCategory == category ) {
						if( currentRoom.getFloor() == id ){
							ret.add(baseDevice);
						}
					}
				}
			}else if(baseDevice.getSWDeviceCategory().getUICatogory(baseDevice) == category &&
					 StrFuncs.compareAandB(baseDevice.getRoomId(), room.getId())){
				// For a real room, the device's room id must match, and the room itself must be on
				// this storey, or nothing is returned.
				if (id == room.getFloor()) {
					ret.add(baseDevice);
				}
			}
		}
		return ret;
	}
	
	public List<SWScene> getScenes(String roomId, SWScene.Type type) {
		// Works from the property's scenes for this floor; the property returns null while its
		// scenes are unset, and this loop needs a list.
		List<SWScene> roomScenes = propertyInfoEntity.getScenes(id);
		List<SWScene> ret = new ArrayList<SWScene>();
		for (SWScene currentScene : roomScenes) {
			if (type == currentScene.getEmunType()){
				// A null roomId selects only shared scenes (empty or "0" room id). A given roomId
				// matches its own scenes only, unlike the property-level method, which also adds
				// the shared ones.
				if (roomId == null){
					if (StrFuncs.isEmpty(currentScene.getRoomId()) || currentScene.getRoomId().equals("0")) {
						ret.add(currentScene);
					}
				}
				else if (roomId.equals(currentScene.getRoomId())){
						ret.add(currentScene);
				}
			}
		}
		return ret;
	}
	
}
