/*
 * Holds one device log record: its id, creation time, device id, update type and the column values
 * it logged.
 */
package com.sw.luupdevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public  class LogData {
	private Long id;
	private Date crt;
	private Long deviceId;
	private Long updateType;
	private List<LogComlun> logComluns;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Date getCrt() {
		return crt;
	}
	public void setCrt(Date crt) {
		this.crt = crt;
	}
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public Long getUpdateType() {
		return updateType;
	}
	public void setUpdateType(Long updateType) {
		this.updateType = updateType;
	}
	public List<LogComlun> getLogComluns() {
		// Creates an empty list on first read, so callers can add entries without calling
		// setLogComluns first.
		if(logComluns == null){
			logComluns = new ArrayList<>();
		}
		return logComluns;
	}
	public void setLogComluns(List<LogComlun> logComluns) {
		this.logComluns = logComluns;
	}
}
