/*
 * Holds one energy device row for display: its name, ID, room name, status text, image resource ID
 * and a selection flag, each read and written through plain getters and setters.
 */
package cn.com.solsato.smarthometv.po;

public class EnergyDevices {
	/**
	 * Starts false; RoomsNameUtil.getAllEnergyDev never sets it, nor the status or the image ID.
	 */
	private boolean selected;
	private String slaveName;
	private String slaveStatus;
	private int slaveID;
	private String roomName;
	private int imgSourcesID;
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getSlaveName() {
		return slaveName;
	}
	public void setSlaveName(String slaveName) {
		this.slaveName = slaveName;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public String getSlaveStatus() {
		return slaveStatus;
	}
	public void setSlaveStatus(String slaveStatus) {
		this.slaveStatus = slaveStatus;
	}
	public int getImgSourcesID() {
		return imgSourcesID;
	}
	public void setImgSourcesID(int imgSourcesID) {
		this.imgSourcesID = imgSourcesID;
	}
	public int getSlaveID() {
		return slaveID;
	}
	public void setSlaveID(int slaveID) {
		this.slaveID = slaveID;
	}
	
	
}
