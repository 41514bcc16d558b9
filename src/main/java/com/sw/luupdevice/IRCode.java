/*
 * Infrared code entry: a numeric id, the id of the infrared library it belongs to, an action name
 * and the code string, with plain getters and setters. The ids are primitive longs, so unset ones
 * read 0.
 */
package com.sw.luupdevice;

/**
 * 红外码信息类
 */
public class IRCode {
	private long id;
	//所属红外库id
	private long sourceId;
	//动作名称
	private String actionName;
	//红外码
	private String code;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getSourceId() {
		return sourceId;
	}
	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}
	public String getActionName() {
		return actionName;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
