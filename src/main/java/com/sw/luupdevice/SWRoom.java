package com.sw.luupdevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间类
 */
public final class SWRoom {

	/**
	 * 房间ID，这个ID就是web插件定义的房间ID
	 */
	private String id;

	/**
	 * 房间的名称，显示的名称，中文
	 */
	private String name;

	/**
	 * 房间所在位置坐标
	 */
	private int posx, posy;

	/**
	 * 房间的长
	 */
	private int width;

	/**
	 * 房间的宽
	 */
	private int height;

	/**
	 * 房间描述
	 */
	private String section;

	/**
	 * 房间所在楼层
	 */
	private int floor;

	/**
	 * 是否是公共区域
	 */
	private int isP;

	/**
	 * 房间所属的主机
	 */
	private PropertyInfoEntity propertyInfoEntity;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the posx
	 */
	public int getPosx() {
		return posx;
	}

	/**
	 * @param posx
	 *            the posx to set
	 */
	public void setPosx(int posx) {
		this.posx = posx;
	}

	/**
	 * @return the posy
	 */
	public int getPosy() {
		return posy;
	}

	/**
	 * @param posy
	 *            the posy to set
	 */
	public void setPosy(int posy) {
		this.posy = posy;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height
	 *            the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @return the section
	 */
	public String getSection() {
		return section;
	}

	/**
	 * @param section
	 *            the section to set
	 */
	public void setSection(String section) {
		this.section = section;
	}

	/**
	 * 得到主机设备中属于本房间的设备
	 * 
	 * @return
	 */
	public List<BaseDevice> getDevices() {
		// Returns a new list filtered by this room's id, empty when the host has no device list.
		// The host and id must be set first. A device with a null room id never matches.
		List<BaseDevice> ret = new ArrayList<BaseDevice>();

		if (propertyInfoEntity.getDevices() != null) {
			for (BaseDevice swLuupDevice : propertyInfoEntity.getDevices()) {
				if (id.equals(swLuupDevice.getRoomId())) {
					ret.add(swLuupDevice);
				}
			}
		}
		return ret;

	}

	/**
	 * The host's scene list is iterated without a null check, so it must be non-null here.
	 * Matching is by roomId, as for devices.
	 */
	public List<SWScene> getScenes() {
		List<SWScene> ret = new ArrayList<>();

		for (SWScene swScene : propertyInfoEntity.getScenes()) {
			if (id.equals(swScene.getRoomId())) {
				ret.add(swScene);
			}
		}

		return ret;
	}

	/**
	 * 根据设备枚举类，得到本类型的设备
	 * 
	 * @param deviceCategory
	 * @return
	 */
	public List<BaseDevice> getDevices(SWDeviceCategory deviceCategory) {
		List<BaseDevice> ret = new ArrayList<>();
		// Re-filters the whole host device list on every call and compares enum constants by
		// identity.
		List<BaseDevice> roomDevices = this.getDevices();
		for (BaseDevice device : roomDevices) {
			if (device.getSWDeviceCategory() == deviceCategory) {
				ret.add(device);
			}
		}
		return ret;
	}

	/**
	 * 根据类型获得房间的设备
	 * 
	 * @param swDeviceCategory
	 * @return
	 */
	public List<BaseDevice> getDevices(SWUIDeviceCategory swDeviceCategory) {
		List<BaseDevice> ret = new ArrayList<>();
		List<BaseDevice> roomDevices = this.getDevices();
		for (BaseDevice device : roomDevices) {
			// The UI category is derived per device, because getUICatogory takes the device. Two
			// devices of the same device category can therefore land in different UI categories.
			if (device.getSWDeviceCategory().getUICatogory(device) == swDeviceCategory) {
				ret.add(device);
			}
		}
		return ret;
	}

	/**
	 * @return the floor
	 */
	public int getFloor() {
		return floor;
	}

	/**
	 * @param floor
	 *            the floor to set
	 */
	public void setFloor(int floor) {
		this.floor = floor;
	}

	/**
	 * @return the isP
	 */
	public int getIsP() {
		return isP;
	}

	/**
	 * @param isP
	 *            the isP to set
	 */
	public void setIsP(int isP) {
		this.isP = isP;
	}

	/**
	 * @return the propertyInfoEntity
	 */
	public PropertyInfoEntity getPropertyInfoEntity() {
		return propertyInfoEntity;
	}

	/**
	 * @param propertyInfoEntity
	 *            the propertyInfoEntity to set
	 */
	public void setPropertyInfoEntity(PropertyInfoEntity propertyInfoEntity) {
		this.propertyInfoEntity = propertyInfoEntity;
	}

}
