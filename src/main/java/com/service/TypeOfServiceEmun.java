/*
 * Maps each service type to the integer carried in the packet's type byte. The ids are not
 * contiguous, so ordinal() cannot stand in for serviceId().
 */
package com.service;

/**
 * 服务类型，即数据包的类型字节
 */
public enum TypeOfServiceEmun {
	/** 本地登录（长连接） */
	LocalLoginControl(1),
	/** 云平台登录代理（长连接） */
	WanUserLoginProxy(3),
	/** 执行情景 */
	RunScene(6),
	/** 当前用户数 */
	GetWanUserNumber(12),
	/** 设备状态更新 */
	DeviceStatusUpdate(33);

	private final int serviceId;

	private TypeOfServiceEmun(int serviceId) {
		this.serviceId = serviceId;
	}

	public int serviceId() {
		return serviceId;
	}
}
