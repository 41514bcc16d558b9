/*
 * Holds one infrared library entry: its id, series, name and code, the sequence code used while
 * controlling a device, and the list of IRCode entries that belong to it. It only stores values;
 * nothing here checks or derives them.
 */
package com.sw.luupdevice;

import java.util.List;

/**
 * 红外库信息类
 */
public class IRSourceSort {
	private long id;
	//型号
	private String serios;
	//名称
	private String name;
	//编号
	private String code;
	//红外控制过程中的序列码
	private String irControlCode;
	//红外码信息集合
	private List<IRCode> irCodes;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getSerios() {
		return serios;
	}
	public void setSerios(String serios) {
		this.serios = serios;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getIrControlCode() {
		return irControlCode;
	}
	public void setIrControlCode(String irControlCode) {
		this.irControlCode = irControlCode;
	}
	public List<IRCode> getIrCodes() {
		return irCodes;
	}
	public void setIrCodes(List<IRCode> irCodes) {
		this.irCodes = irCodes;
	}
}
