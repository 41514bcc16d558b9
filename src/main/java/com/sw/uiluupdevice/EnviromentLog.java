/*
 * Holds one reading as device id, parameter name, float value and creation time. id has only
 * setId, so the value is stored but not read back through this class.
 */
package com.sw.uiluupdevice;

import java.util.Date;

/**
 * One environment reading of a device. Wrapper types, so a field the parser could not read stays
 * null.
 */
public class EnviromentLog {
	private Long id;
	private Long deviceId;
	//参数名称
	private String paramName;
	//参数值
	private Float paramValue;
	/**
	 * A mutable java.util.Date; the getter and setter hand over the same object, not a copy.
	 */
	private Date createTime;
	
	public void setId(Long id) {
		this.id = id;
	}
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public String getParamName() {
		return paramName;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}
	public Float getParamValue() {
		return paramValue;
	}
	public void setParamValue(Float paramValue) {
		this.paramValue = paramValue;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
}
