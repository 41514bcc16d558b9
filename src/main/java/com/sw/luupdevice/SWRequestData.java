/*
 * Holds process-wide static state for talking to hosts: the list of known hosts, which one is
 * current, the use mode, login name and password, remote address and a few fixed request settings.
 * Every member is static, so all callers share one copy. The current host is chosen lazily from
 * the list, and clearPropertyList resets the list and the current host together.
 */
package com.sw.luupdevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求数据类
 */
public final class SWRequestData {

	/**
	 * 使用默认
	 */
	public static final int USEMODE_DEMO = 0;

	/**
	 * 使用家庭版
	 */
	public static final int USEMODE_HOME = 1;

	/**
	 * 使用室外版
	 */
	public static final int USEMODE_OUTDOOR = 2;

	/**
	 * 主机列表
	 */
	public static List<PropertyInfoEntity> propertyInfoEntities = new ArrayList<PropertyInfoEntity>();

	/**
	 * 当前的主机
	 */
	private static PropertyInfoEntity currentPropertyInfoEntity;

	private static PropertyInfoEntity.Type useMode;

	public synchronized static void setCurrentPropertyInfoEntity(PropertyInfoEntity cpie) {
		currentPropertyInfoEntity = cpie;
	}

	/**
	 * Falls back to the first host in the list only while no host is set. Once picked, it stays
	 * until it is set again or cleared, so later additions to the list don't change it. Returns
	 * null when nothing is set and the list is empty.
	 */
	public synchronized static PropertyInfoEntity getCurrentPropertyInfoEntity() {
		if (currentPropertyInfoEntity == null && propertyInfoEntities.size() > 0) {
			currentPropertyInfoEntity = propertyInfoEntities.get(0);
		}

		return currentPropertyInfoEntity;
	}

	public static PropertyInfoEntity.Type getUseMode() {
		if (null == useMode) {
			useMode = PropertyInfoEntity.Type.LocalType;
		}
		return useMode;
	}

	public static void setUseMode(PropertyInfoEntity.Type um) {
		useMode = um;
	}

	public static void clearPropertyList() {
		propertyInfoEntities.clear();
		currentPropertyInfoEntity = null;
	}

	private static String userName = "test";
	private static String pwd = "test";

	private static String remoteIpPort = "";

	public static String dbModul = "zeewavenet";

	public static String remotePowerMeterUrl = "/outp/powerMeter!queryXml3.action";
	/**
	 * 登录用的数据
	 */
	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userNameT) {
		userName = userNameT;
	}

	public static String getPwd() {
		return pwd;
	}

	public static void setPwd(String pwdT) {
		pwd = pwdT;
	}

	public static String getRemoteIpPort() {
		return remoteIpPort;
	}

	public synchronized static void setRemoteIpPort(String remoteIpPortt) {
		remoteIpPort = remoteIpPortt;
	}
}
