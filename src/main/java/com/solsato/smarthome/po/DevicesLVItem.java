/*
 * Mutable data holder for one row in a device list. It holds the name colour and image ids, sensor
 * readings as text, air conditioner, camera and curtain values, gateway and database ids, room,
 * name, type and on/off and fault flags. Every accessor stores or returns its field unchanged,
 * with no validation or conversion, so a string field stays null and a number stays 0 until its
 * setter runs. Fields are declared in groups next to their accessors, not at the top.
 */
package com.solsato.smarthome.po;

public class DevicesLVItem {
	
	/**
	 * Raw int colour value; 0 until set.
	 */
	private int nameColor;
	
	private int devicesImgSourceIDON = 0;//设备打开时要设置的图片，下面是设备关闭时设置的图片
	
	/**
	 * Stays 0, like the ON image id, until a setter supplies a resource id.
	 */
	private int devicesImgSourceIDOFF = 0;

	/**
	 * CO2, PM2.5, temperature and humidity readings are kept as the strings given, not parsed to
	 * numbers.
	 */
	private String co2Value;
	
	private String pm25Value;
	
	private String tempValue;
	
	private String humitidyValue;
	
	/**
	 * Empty string rather than null until set, unlike most other string fields here.
	 */
	private String aid = "";
	
	/**
	 * Defaults to false; set only through setIsVirtualDev.
	 */
	private boolean isVirtualDev = false;
	
	

	public int getNameColor() {
		return nameColor;
	}

	public void setNameColor(int nameColor) {
		this.nameColor = nameColor;
	}

	public int getDevicesImgSourceIDON() {
		return devicesImgSourceIDON;
	}

	public void setDevicesImgSourceIDON(int devicesImgSourceIDON) {
		this.devicesImgSourceIDON = devicesImgSourceIDON;
	}

	public int getDevicesImgSourceIDOFF() {
		return devicesImgSourceIDOFF;
	}

	public void setDevicesImgSourceIDOFF(int devicesImgSourceIDOFF) {
		this.devicesImgSourceIDOFF = devicesImgSourceIDOFF;
	}

	public String getCo2Value() {
		return co2Value;
	}

	public void setCo2Value(String co2Value) {
		this.co2Value = co2Value;
	}

	public String getPm25Value() {
		return pm25Value;
	}

	public void setPm25Value(String pm25Value) {
		this.pm25Value = pm25Value;
	}

	public String getTempValue() {
		return tempValue;
	}

	public void setTempValue(String tempValue) {
		this.tempValue = tempValue;
	}

	public String getHumitidyValue() {
		return humitidyValue;
	}

	public void setHumitidyValue(String humitidyValue) {
		this.humitidyValue = humitidyValue;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public boolean isVirtualDev() {
		return isVirtualDev;
	}

	public void setIsVirtualDev(boolean isVirtualDev) {
		this.isVirtualDev = isVirtualDev;
	}

	// 空调模式
	private String mode;
	// 风速
	private String windPower;
	// 当前摄氏度
	private String currentTemp;
	
	

	public String getMode() {
		return mode;
	}

	public String getWindPower() {
		return windPower;
	}

	public String getCurrentTemp() {
		return currentTemp;
	}

	public void setCurrentTemp(String currentTemp) {
		this.currentTemp = currentTemp;
	}

	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	//云台摄像头ip和端口
	private String ip;
	/**
	 * Stored as given; nothing here builds it from ip or checks its form.
	 */
	private String url;
	

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	//欠压传感器指示灯闪烁控制标志
	private boolean isTripped = false;
	
	public boolean isTripped() {
		return isTripped;
	}

	public void setTripped(boolean isTripped) {
		this.isTripped = isTripped;
	}

	//坏了的设备
	private boolean isBadDevices = false;

	public boolean isBadDevices() {
		return isBadDevices;
	}

	public void setBadDevices(boolean isBadDevices) {
		this.isBadDevices = isBadDevices;
	}

	//窗帘的数值
	private String curtainValue;

	public String getCurtainValue() {
		return curtainValue;
	}

	public void setCurtainValue(String curtainValue) {
		this.curtainValue = curtainValue;
	}

	//网关的id
	private String gateWayID;
	
	public String getGateWayID() {
		return gateWayID;
	}

	public void setGateWayID(String gateWayID) {
		this.gateWayID = gateWayID;
	}

	// 本条记录存入数据库时的主键
	private int nodeID;
	
	//设备的唯一编号
	private String nodeCID;
	
	/**
	 * Power reading kept as text; its accessors sit at the end of the class.
	 */
	private String powerValue;
	
	
	/**
	 * 0 until set, so an item not yet stored reads as key 0.
	 */
	public int getNodeID() {
		return nodeID;
	}

	public void setNodeID(int nodeID) {
		this.nodeID = nodeID;
	}

	public String getNodeCID() {
		return nodeCID;
	}

	public void setNodeCID(String nodeCID) {
		this.nodeCID = nodeCID;
	}

	// 房间名
	private String roomName;
	// 房间名
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	// 设备图片资源
	private int devicesImgSourceID;

	public int getDevicesImgSourceID() {
		return devicesImgSourceID;
	}

	public void setDevicesImgSourceID(int devicesImgSourceID) {
		this.devicesImgSourceID = devicesImgSourceID;
	}

	// 开或者关
	private boolean isOn;

	public boolean isOn() {
		return isOn;
	}

	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

	// 设备名称
	private String devicesName;

	public String getDevicesName() {
		return devicesName;
	}

	public void setDevicesName(String devicesName) {
		this.devicesName = devicesName;
	}

	// 设备类型数值
	private int devicesType;

	public int getDevicesType() {
		return devicesType;
	}

	public void setDevicesType(int devicesType) {
		this.devicesType = devicesType;
	}
	
	public String getPowerValue() {
		return powerValue;
	}

	public void setPowerValue(String powerValue) {
		this.powerValue = powerValue;
	}
}
