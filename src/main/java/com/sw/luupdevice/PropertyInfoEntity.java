/*
 * Models one property: its connection settings (name, code, ip, port, type), and the lists of
 * rooms, devices, scenes, storeys, scene timers, triggers and power meter readings that are loaded
 * into it from outside. Getters hand back the held list objects themselves, while the filter
 * methods build new ArrayLists by scanning those lists in order. Scene, trigger and timer lookups
 * tolerate an unset list, but the device and room lookups iterate directly, so setDevices and
 * setRooms must be called first. A room whose id is null stands for the whole property, and the
 * current storey defaults lazily to the first storey.
 */
package com.sw.luupdevice;

import com.solsato.smarthome.po.SceneTimer;
import com.solsato.smarthome.po.Trigger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.functions.StrFuncs;

/**
 * 物业信息，每一个物业为一个单位
 */
public final class PropertyInfoEntity {

	/** 物业名称 */
	private String name;

	/** 物业地址 */
	private String address;

	/** 物业IP */
	private String ip;

	/** 物业端口 */
	private int port;

	/** 物业类型 */
	private Type type;

	/** 物业编码 */
	private String propertyCode;
	
	private long id;
	
	/** 房间 **/
	private List<SWRoom> rooms;
	
	/** 网关的ip 地址 */
	private String gatewayIP;

	/** 设备 */
	private List<BaseDevice> devices;
	
	/**
	 * 电表数据
	 */
	private List<PowerMeterData> powerMeterList;

	/** 场景 **/
	private List<SWScene> scenes;
	
	boolean initFlag = false;
	
	private List<PropertyStorey> storeys;
	
	private ArrayList<SceneTimer> sceneTimers;
	
	private ArrayList<Trigger> triggerList;
	
	private boolean isPrimary;
	
	public PropertyInfoEntity(){}
	
	public PropertyInfoEntity(String name, String propertyCode, String ip, int port, Type type) {
		this.name = name;
		this.propertyCode = propertyCode;
		this.ip = ip;
		this.port = port;
		this.type = type;
	}
	
	public String getGatewayIP() {
		return gatewayIP;
	}



	public void setGatewayIP(String gatewayIP) {
		this.gatewayIP = gatewayIP;
	}



	public boolean isPrimary() {
		return isPrimary;
	}



	public void setPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}



	public List<SWRoom> getRooms() {
		return rooms;
	}

	public void setRooms(List<SWRoom> rooms) {
		this.rooms = rooms;
	}

	public List<SWScene> getScenes() {
		return scenes;
	}

	public void setScenes(List<SWScene> scenes) {
		this.scenes = scenes;
	}

	public List<PropertyStorey> getStoreys() {
		return storeys;
	}

	public void setStoreys(List<PropertyStorey> storeys) {
		this.storeys = storeys;
	}

	public ArrayList<SceneTimer> getSceneTimers() {
		return sceneTimers;
	}

	public void setSceneTimers(ArrayList<SceneTimer> sceneTimers) {
		this.sceneTimers = sceneTimers;
	}

	public ArrayList<Trigger> getTriggerList() {
		return triggerList;
	}

	public void setTriggerList(ArrayList<Trigger> triggerList) {
		this.triggerList = triggerList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPropertyCode() {
		return propertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}
	
	public boolean isInitFlag() {
		return initFlag;
	}

	public void setInitFlag(boolean initFlag) {
		this.initFlag = initFlag;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Type getType() {
		return type;
	}

	public void setType(Type type) {
		this.type = type;
	}
	
	/**
	 * 物业类型
	 */
	public static enum Type {
		/**
		 * Every constant overrides value(); the numbers are what getType matches on, and
		 * DemoModeType shares 0 with the base default.
		 */
		LocalType {
			@Override
			public int value() {
				
				return 1;

			}
			
		},
		RemoteType {

			@Override
			public int value() {
				
				return 2;

			}
			
		},
		
		DemoModeType {
			@Override
			public int value() {
				
				return 0;

			}
			
		};
		
		/**
		 * Base value shared by the enum; each of the three constants overrides it, so it is not
		 * reached through them.
		 */
		public int value(){
			return 0;
		};
		
		/**
		 * Scans values() in declaration order and returns the first match, so 2 gives RemoteType
		 * and 0 gives DemoModeType. An unknown value such as 5 falls back to LocalType rather than
		 * null.
		 */
		public static Type getType(int typeValue) {
			Type[] types = values();

			for (Type type : types) {
				if (type.value() == typeValue)
					return type;
			}

			return LocalType;
		}

	}


	/**
	 * 得到某个房间下面的所有设备。
	 * 
	 * @param room
	 * @return
	 */
	public List<BaseDevice> getDeviceByRoom(SWRoom room) {
		// A null room id means the whole property, so the property's own device list object is
		// returned, not a copy.
		if (room.getId() == null){
			return getDevices();
		}
		// For a real room the room's own device list is used; property devices are not filtered by
		// room id here.
		return room.getDevices();
	}


	/**
	 * 得到某个房间的某种UI使用类型设备。
	 * @param swDeviceCategory
	 * @param room
	 * @return
	 */
	public List<BaseDevice> getDevices(SWUIDeviceCategory swDeviceCategory, SWRoom room) {
		List<BaseDevice> ret = new ArrayList<BaseDevice>();
		List<BaseDevice> roomDevices = null;
		// For the whole-property case the devices are copied into a fresh list, so an unset device
		// list gives an empty result instead of failing.
		if (room.getId() == null){
			roomDevices = new ArrayList<BaseDevice>();
			if (getDevices() != null) {
				roomDevices.addAll(getDevices());
			}
		}else {
			roomDevices = getDeviceByRoom(room);
		}
		
		for (BaseDevice baseDevice : roomDevices) {
			// The UI category is worked out per device and compared by identity, so the same
			// hardware category can land in different UI groups.
			if(baseDevice.getSWDeviceCategory().getUICatogory(baseDevice) == swDeviceCategory) {
				ret.add(baseDevice);
			}
		}
		return ret;
	}
	

	/**
	 * 得到某种设备。
	 * @param swDeviceCategory
	 * @return
	 */
	public List<BaseDevice> getDeviceByCategory(SWDeviceCategory swDeviceCategory){
		List<BaseDevice> ret = new ArrayList<BaseDevice>();
		// Needs devices to be set; the match is on the exact device category, not the UI category.
		List<BaseDevice> devices = getDevices();
		for (BaseDevice baseDevice : devices) {
			if(baseDevice.getSWDeviceCategory() == swDeviceCategory){
				ret.add(baseDevice);
			}
		}
		return ret;
	}


	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Cached selection; stays null until chosen or until getCurrentStorey defaults it.
	 */
	private PropertyStorey currentStorey;
	
	/**
	 * When nothing is selected, the first storey is picked and kept. With storeys unset or empty
	 * it returns null and retries on the next call.
	 */
	public synchronized PropertyStorey getCurrentStorey() {
		if (currentStorey == null){
			if (storeys == null) {
				return null;
			}else
			if (storeys.size() > 0){
				currentStorey = storeys.get(0);
			}
		}
		return currentStorey;
	}

	/**
	 * Setting null makes the next getCurrentStorey fall back to the first storey again.
	 */
	public synchronized void setCurrentStorey(PropertyStorey currentStorey) {
		this.currentStorey = currentStorey;
	}

	/**
	 * 根据ID得到某个设备。
	 * @param deviceId
	 * @return
	 */
	public BaseDevice getDeviceById(int deviceId,int type) {
		// Returns the first device in list order whose id and type both match, or null; needs
		// devices to be set.
		List<BaseDevice> list = getDevices();
		BaseDevice ret = null;
		for (BaseDevice baseDevice : list) {
			if(deviceId == baseDevice.getId() && baseDevice.getType() == type){
				ret = baseDevice;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * 根据ID得到某个设备。
	 * @param deviceId 子设备ID 千万不要以为是deviceId
	 * @return
	 */
	public BaseDevice getDeviceById(int deviceId) {
		List<BaseDevice> list = getDevices();
		BaseDevice ret = null;
		for (BaseDevice baseDevice : list) {
			// Only SWLuupDevice instances take part, so another device kind with the same id is
			// skipped.
			if(baseDevice instanceof SWLuupDevice){
				if(deviceId == baseDevice.getId()){
					ret = baseDevice;
					break;
				}
			}
		}
		return ret;
	}

	/**
	 * 得到某个房间某种类型的场景。
	 * @param roomId
	 * @param type
	 * @return
	 */
	public List<SWScene> getScenes(String roomId, SWScene.Type type) {
		// Needs scenes to be set, and roomId to be non-null whenever a matching scene has its own
		// room id.
		List<SWScene> roomScenes = scenes;
		List<SWScene> ret = new ArrayList<SWScene>();
		for (SWScene currentScene : roomScenes) {
			if (type == currentScene.getEmunType()){
				// Scenes with an empty room id or "0" are shared and go to every room. For roomId
				// "3", scenes with room "0" and "3" are returned and one with room "4" is not.
				if (StrFuncs.isEmpty(currentScene.getRoomId()) || currentScene.getRoomId().equals("0")) {
					ret.add(currentScene);
				}else{
					if (roomId.equals(currentScene.getRoomId())){
						ret.add(currentScene);
					}
				}
			}
		}
		
		return ret;
	}
	
	public List<SWScene> getScenes(SWScene.Type type){
		
		// Returns null, not an empty list, while scenes are unset, so callers must check.
		if (scenes == null) {
			return null;
		}
		List<SWScene> roomScenes = scenes;
		List<SWScene> ret = new ArrayList<SWScene>();
		for (SWScene currentScene : roomScenes) {
			if (type == currentScene.getEmunType()){
				ret.add(currentScene);
			}
		}
		return ret;
	}

	/**
	 * 根据楼层得到此楼层所有场景
	 * @param floor
	 * @return
	 */
	public List<SWScene> getScenes(int floor) {
		// Same null rule as above; PropertyStorey passes its own id as the floor here.
		if (scenes == null) {
			return null;
		}
		List<SWScene> roomScenes = scenes;
		List<SWScene> ret = new ArrayList<SWScene>();
		for (SWScene currentScene : roomScenes) {
			if(floor == currentScene.getFloor()){
				ret.add(currentScene);
			}
		}
		return ret;
	}

	public SWScene getSceneByID(String sceneID) {
		if(scenes != null) {
			for (SWScene swScene : scenes) {
				// Compares the text form of the id, so "7" matches a scene with id 7. A null
				// sceneID never matches because equals(null) is false.
				if((""+swScene.getId()).equals(sceneID)){
					return swScene;
				}
			}
		}
		return null;
	}
	
	public Trigger getTriggerByID(String triggerID){
		if(triggerList != null){
			for (Trigger trigger : triggerList) {
				// The first trigger whose id equals the argument wins; a trigger with a null id
				// would stop the scan with an exception.
				if(trigger.getTriggerID().equals(triggerID)){
					return trigger;
				}
			}
		}
		return null;
	}

	public SceneTimer getSceneTimerByID(String sceneTimerID){
		if(sceneTimers != null){
			for (SceneTimer sceneTimer : sceneTimers) {
				// Same first-match scan as for triggers, over the scene timer list.
				if(sceneTimer.getTimerID().equals(sceneTimerID)){
					return sceneTimer;
				}
			}
		}
		return null;
	}
	
	public SWRoom getRoomById(String roomId){
		List<SWRoom> list = rooms;
		SWRoom ret = null;
		for (SWRoom room : list) {
			// Needs rooms to be set; the first room for which StrFuncs.compareAandB holds is
			// returned.
			if(StrFuncs.compareAandB(roomId , room.getId() )){
				ret = room;
				break;
			}
		}
		return ret;
	}



	public List<BaseDevice> getDevices() {
		return devices;
	}



	public void setDevices(List<BaseDevice> devices) {
		this.devices = devices;
	}



	/**
	 * Like getDeviceById(int) but typed as SWLuupDevice; it reads the devices field directly and
	 * so needs it set.
	 */
	public SWLuupDevice getSWLuupDevice(int gdId){
		Iterator<BaseDevice> it = devices.iterator();
		while (it.hasNext()) {
			BaseDevice device = it.next();
			if (device instanceof SWLuupDevice){
				SWLuupDevice swLuupDevice = (SWLuupDevice) device;
				if(swLuupDevice.getId() == gdId){
					return swLuupDevice;
				}
			}
		}
		return null ;
	}
	
	/**
	 * Only VirtualDevice instances are checked, so a SWLuupDevice with the same id is not
	 * returned.
	 */
	public VirtualDevice getVirtualDevice(int deviceId) {
		Iterator<BaseDevice> it = devices.iterator();
		while (it.hasNext()) {
			BaseDevice device = it.next();
			if (device instanceof VirtualDevice){
				VirtualDevice virtualDevice = (VirtualDevice) device;
				if(virtualDevice.getId() == deviceId){
					return virtualDevice;
				}
			}
		}
		return null ;
	}



	public List<PowerMeterData> getPowerMeterList() {
		return powerMeterList;
	}



	public void setPowerMeterList(List<PowerMeterData> powerMeterList) {
		this.powerMeterList = powerMeterList;
	}

}
