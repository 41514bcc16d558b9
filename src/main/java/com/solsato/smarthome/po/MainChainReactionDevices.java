/*
 * Plain data holder for one device entry: string id, name, room and type, an int cid and a
 * drawable resource id, each with an unchecked getter and setter. Nothing here links the drawable
 * to the type, so each must be set on its own.
 */
package com.solsato.smarthome.po;

public class MainChainReactionDevices {

	private String devicesID;
	private String devicesName;
	private String roomName;
	/**
	 * Type is kept as a string here, unlike the int type in DevicesLVItem.
	 */
	private String devicesType;
	/**
	 * An int that defaults to 0 until setCid is called.
	 */
	private int cid;
	private int drawableResourceID;

	public int getDrawableResourceID() {
		return drawableResourceID;
	}

	public void setDrawableResourceID(int drawableResourceID) {
		this.drawableResourceID = drawableResourceID;
	}

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getDevicesType() {
		return devicesType;
	}

	public void setDevicesType(String devicesType) {
		this.devicesType = devicesType;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getDevicesName() {
		return devicesName;
	}

	public void setDevicesName(String devicesName) {
		this.devicesName = devicesName;
	}

	public String getDevicesID() {
		return devicesID;
	}

	public void setDevicesID(String devicesID) {
		this.devicesID = devicesID;
	}
}
