/*
 * Plain bean with getters and setters and no logic. Only selected changes after loading:
 * EnvironmentFragment moves it from entry to entry, clearing the previous one, so one entry
 * carries it at a time.
 */
package cn.com.solsato.smarthometv.po;

/**
 * Row model for one environment sensor. getAllEnvironmentDev fills id, name, room name and type
 * (19 PM2.5, 20 CO2); selected is set by the environment screen.
 */
public class EnvironmentDev {
	/**
	 * False until EnvironmentFragment sets it.
	 */
	private boolean selected;
	private int devID;
	private String devName;
	private String roomName;
	private int devType;
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public int getDevID() {
		return devID;
	}
	public void setDevID(int devID) {
		this.devID = devID;
	}
	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public int getDevType() {
		return devType;
	}
	public void setDevType(int devType) {
		this.devType = devType;
	}
}
