/*
 * Plain holder for one power meter reading: the instant watts, the cumulative kWh, the kWh used
 * since the previous reading, the creation time as text and the owning device id. Every field is a
 * boxed type, so each stays null until its setter is called.
 */
package com.sw.luupdevice;

public class PowerMeterData {
	private Long id;
	private Long watt;
	private Float kwh;
	/**
	 * 本次数据记录较上一次所消耗的电量
	 */
	private Float usedKwh;
	private String createTime;
	private Long deviceId;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getWatt() {
		return watt;
	}
	public void setWatt(Long watt) {
		this.watt = watt;
	}
	public Float getKwh() {
		return kwh;
	}
	public void setKwh(Float kwh) {
		this.kwh = kwh;
	}
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public Float getUsedKwh() {
		return usedKwh;
	}
	public void setUsedKwh(Float usedKwh) {
		this.usedKwh = usedKwh;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
}
