/*
 * Static helpers that read the gateway's current property snapshot from SWRequestData and turn its
 * BaseDevice records into UI list items, room-name lists, environment-sensor entries, alert
 * messages, counts and "true,<id>" lookup strings. getAllDevices is the central builder. It walks
 * each device, picks a branch by numeric type, reads the status and column values, and fills a
 * DevicesLVItem with icons, name colour, on/off state and type-specific readings. Most other
 * methods call it, or one of its filtered variants, and then filter by room, id, name or type.
 * Nothing is cached: each call reads the snapshot again and rebuilds every item. Many methods
 * return null rather than an empty list when the snapshot or its device list is missing, so
 * callers must check for null.
 */
package cn.com.solsato.smarthometv.util;

import cn.com.solsato.smarthometv.R;
import cn.com.solsato.smarthometv.po.EnvironmentDev;

import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.SWRoom;
import com.util.ZW_Classcmd;
import com.solsato.smarthome.po.DevicesLVItem;
import com.solsato.smarthome.po.MainChainReactionDevices;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Has no fields; every method is static and works only on the snapshot it fetches during the call.
 */
public class DevicesUtil {
	/**
	 * 获取系统所有设备
	 * 
	 * @return 该用户所有设备信息
	 */
	public static ArrayList<DevicesLVItem> getAllDevices() {
		int type;// 设备类型
		String devicesName;// 设备名称
		String roomName = "";// 房间名
		String devicesStatus;// 设备当前状态
		int nodeID; // 设备ID
		String nodeCID; // 设备下当前状态标识的com id
		String gateWayID;// 网关ID

		// Starts empty but is replaced by null when the snapshot is missing, its device list is
		// null or the list has no entries. A non-empty device list whose types match no branch
		// below still yields an empty list.
		ArrayList<DevicesLVItem> list = new ArrayList<DevicesLVItem>();

		PropertyInfoEntity currentEntity = DevicesUtil.getDataObj();

		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList == null) {
				list = null;
			} else {
				int deviceCount = deviceList.size();
				if (deviceCount < 1) {
					list = null;
				} else {
					// Each device goes through at most one branch, chosen by type; a device whose
					// type matches none of them is skipped and produces no item.
					for (int i = 0; i < deviceCount; i++) {
						type = deviceList.get(i).getType();
						// The same CID "3" is set on every item, whatever the device type.
						nodeCID = "3";
						devicesName = deviceList.get(i).getName();

						if (deviceList.get(i).getRoom() != null) {
							roomName = deviceList.get(i).getRoom().getName();
						} else {
							roomName = "";
						}
						int deviceId = deviceList.get(i).getId();
						// The status comes from a separate SWLuupDevice lookup by the same id.
						// When that lookup gives null, the status stays "0", which the switch and
						// socket branches treat as off.
						SWLuupDevice device = currentEntity.getSWLuupDevice(deviceId);
						devicesStatus = "0";// 默认开关状态都为OFF
						if (device != null) {
							devicesStatus = device.getStatus();
						}
						nodeID = deviceList.get(i).getId();
						// The gateway code comes from a static getter, so every item in one call
						// carries the same value.
						gateWayID = SWLuupDevice.getGwCode();

						int sourceID;// 图标id
						int devicesNameColor;// 设备名颜色
						boolean isOn = false;// 设备ON还是OFF
						boolean isBadDevices = false;// 设备是否为抽象设备

						// Switch branch with three outcomes. Status "1" gives the ON icon with
						// isOn true. "-10086" keeps the ON icon and colour but sets the bad-device
						// flag and leaves isOn false. Any other value, e.g. "0", gives
						// icon_dev_light_off and colorDevNameOFF.
						if (type == ZW_Classcmd.DEV_TYPE_SWITCH) {// 开关设备类型为3
							DevicesLVItem di = new DevicesLVItem();
							// 图标和设备名颜色初始化为ON状态样式
							sourceID = R.drawable.icon_dev_light_on;
							devicesNameColor = R.color.colorDevNameON;
							if ("1".equals(devicesStatus)) {// 设备开
								sourceID = R.drawable.icon_dev_light_on;
								isOn = true;
							} else if ("-10086".equals(devicesStatus)) {// 抽象设备
								isBadDevices = true;
							} else {// 设备关
								sourceID = R.drawable.icon_dev_light_off;
								devicesNameColor = R.color.colorDevNameOFF;
								isOn = false;
							}

							LogUtil.e("开关设备：" + devicesName + "状态：" + devicesStatus + "图标：" + sourceID);
							di.setNameColor(devicesNameColor);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_light_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_light_off);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);
							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_SOCKET) {// 能耗设备类型为-8
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_socket_on;
							devicesNameColor = R.color.colorDevNameON;
							if ("1".equals(devicesStatus)) {
								isOn = true;
							} else if ("-10086".equals(devicesStatus)) {// 抽象设备
								isBadDevices = true;
							} else {
								sourceID = R.drawable.icon_dev_socket_off;
								devicesNameColor = R.color.colorDevNameOFF;
								isOn = false;
							}

							// The power value is taken from column 14, compared as text. The loop
							// does not break, so the last matching column wins, and the value
							// stays "0" when no column 14 exists; getMaxPowerValue later parses
							// this string.
							String comValues = "0";
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if ((deviceList.get(i).getComlunValues().get(j)
										.getComlunId() + "").equals("14")) {
									comValues = deviceList.get(i).getComlunValues()
											.get(j).getComlunValue();
								}
							}

							di.setNameColor(devicesNameColor);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_socket_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_socket_off);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setPowerValue(comValues);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_DIMMER_LIGHT) {// 调光设备类型为2
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_dimmer_light_on;
							devicesNameColor = R.color.colorDevNameON;

							// Here the status is replaced by the value of column 6 and parsed as
							// an integer. For example, "35" gives on with power value "35", while
							// "0" gives the off icon and colour. "-10086" is not greater than
							// zero, so it falls through to the bad-device check. A non-numeric
							// value makes Integer.parseInt throw NumberFormatException out of
							// getAllDevices.
							devicesStatus = deviceList.get(i).getComlunValueById(6)
									.getComlunValue();
							if (Integer.parseInt(devicesStatus) > 0) {
								isOn = true;
							} else if ("-10086".equals(devicesStatus)) {// 抽象设备
								isBadDevices = true;
							} else {
								sourceID = R.drawable.icon_dev_dimmer_light_off;
								devicesNameColor = R.color.colorDevNameOFF;
								isOn = false;
							}

							di.setNameColor(devicesNameColor);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_dimmer_light_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_dimmer_light_off);
							di.setPowerValue(devicesStatus);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_CURTAIN) {// 窗帘设备类型为8
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_curtain_on;
							devicesNameColor = R.color.colorDevNameON;
							// Column 6 is searched without a break, so the last match wins; the
							// value stays empty when the column is absent.
							String curtainValues = "";
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if ((deviceList.get(i).getComlunValues().get(j)
										.getComlunId() + "").equals("6")) {
									curtainValues = deviceList.get(i).getComlunValues()
											.get(j).getComlunValue();
								}
							}

							// Only the exact text "0" counts as off. Any other value, including
							// the empty string left by a missing column 6, keeps the ON icon and
							// sets isOn true.
							if (curtainValues.equals("0")) {
								isOn = false;
								sourceID = R.drawable.icon_dev_curtain_off;
								devicesNameColor = R.color.colorDevNameOFF;
							} else {
								isOn = true;
							}

							di.setNameColor(devicesNameColor);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_curtain_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_curtain_off);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setCurtainValue(curtainValues);
							di.setBadDevices(isBadDevices);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_MENCI) {// 门磁 类型为-3
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_menci_on;
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_menci_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_menci_on);

							if (devicesName.contains("人体") || devicesName.contains("红外")) {
								sourceID = R.drawable.icon_dev_ir_on;
								di.setDevicesImgSourceIDON(R.drawable.icon_dev_ir_on);
								di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_ir_on);
							}

							isOn = false;// 门磁默认是关闭的
							String tempValue = "";
							ComlunValue curDoorStatus = deviceList.get(i)
									.getComlunValueById(7);
							ComlunValue triDoorStatus = deviceList.get(i)
									.getComlunValueById(8);
							// Columns 7 and 8 are dereferenced directly here and below, so this
							// branch relies on both columns being present on the device.
							LogUtil.e("门磁状态：" + curDoorStatus.getComlunValue() + ", 是否触发："
									+ triDoorStatus.getComlunValue());
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if (deviceList.get(i).getComlunValues().get(j)
										.getComlunId() == 20) {
									tempValue = deviceList.get(i).getComlunValues().get(j)
											.getComlunValue();
									break;
								}
							}

							if ("1".equals(curDoorStatus.getComlunValue())) {
								isOn = true;
							} else if ("-10086".equals(devicesStatus)) {// 抽象设备
								isBadDevices = true;
							}

							boolean doorStatusBool = false;
							if ("1".equals(triDoorStatus.getComlunValue())) {// 是否触发
								doorStatusBool = true;
							}

							// The name colour is always the ON colour for this type, regardless of
							// isOn.
							di.setNameColor(R.color.colorDevNameON);
							di.setTripped(doorStatusBool);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);
							di.setPowerValue(tempValue);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_AC) {// 空调类型，名称含“电视”的设备也使用该类型
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_ac_on;
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_ac_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_ac_on);

							if (devicesName.contains("电视")) {
								sourceID = R.drawable.icon_dev_tv_on;
								di.setDevicesImgSourceIDON(R.drawable.icon_dev_tv_on);
								di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_tv_on);
							}

							isOn = true;// 空调默认是开的

							String comValues = "";
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if (deviceList.get(i).getComlunValues().get(j)
										.getComlunId() == 20) {
									comValues = deviceList.get(i).getComlunValues().get(j)
											.getComlunValue();
									break;
								}
							}

							ComlunValue mode = deviceList.get(i).getComlunValueById(22);
							String strMode = mode.getComlunValue();

							ComlunValue windPower = deviceList.get(i)
									.getComlunValueById(21);
							String strWindPower = windPower.getComlunValue();

							ComlunValue showTemp = deviceList.get(i).getComlunValueById(
									27);
							String strShowTemp = showTemp.getComlunValue();

							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setCurtainValue(comValues);
							di.setMode(strMode);
							di.setWindPower(strWindPower);
							di.setCurrentTemp(strShowTemp);

							list.add(di);

						} else if (type == ZW_Classcmd.DEV_TYPE_CAMERA) {// 虚拟摄像头
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_camera_on;
							isOn = true;

							// 获取摄像头流地址
							String comValues = "";
							// Column 17 is searched without a break, so the last match goes into
							// the curtain-value field. The same column is read again below for the
							// URL.
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if (deviceList.get(i).getComlunValues().get(j)
										.getComlunId() == 17) {
									comValues = deviceList.get(i).getComlunValues().get(j)
											.getComlunValue();
								}
							}

							String ip = "";
							String url = "";

							// Columns 16 and 17 are null-checked, so a camera lacking either one
							// still produces an item, with an empty ip or url.
							ComlunValue cvIP = deviceList.get(i)
									.getComlunValueById(16);
							ComlunValue cvURL = deviceList.get(i)
									.getComlunValueById(17);

							if (cvIP != null) {
								ip = cvIP.getComlunValue();
							}

							if (cvURL != null) {
								url = cvURL.getComlunValue();
							}

							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_camera_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_camera_on);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setCurtainValue(comValues);
							di.setIp(ip);
							di.setUrl(url);

							list.add(di);
						} else if (type == -2) {// 报警传感器（烟感、煤气、漏水）
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_alarm_on;
							if (devicesName.contains("烟")) {
								sourceID = R.drawable.icon_dev_alarm_on;
							} else if (devicesName.contains("煤气")) {
								sourceID = R.drawable.icon_dev_alarm_on;
							} else if (devicesName.contains("水")) {// 漏水传感器
								sourceID = R.drawable.icon_dev_loushui_on;
							}

							// isOn ends up true whatever column 7 holds, since the only assignment
							// below also sets it to true.
							isOn = true;// 默认是开的

							String tempValue = "";
							ComlunValue tamperStatus = deviceList.get(i)
									.getComlunValueById(7);
							ComlunValue triTamperStatus = deviceList.get(i)
									.getComlunValueById(8);

							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if (deviceList.get(i).getComlunValues().get(j)
										.getComlunId() == 20) {
									tempValue = deviceList.get(i).getComlunValues().get(j)
											.getComlunValue();
									break;
								}
							}

							if ("1".equals(tamperStatus.getComlunValue())) {
								isOn = true;
							} else if ("-10086".equals(devicesStatus)) {// 抽象设备
							}

							// Unlike the door branch, column 8 is null-checked here, so a missing
							// column leaves tripped false. The first column 20 value is copied
							// into both the curtain and power fields.
							boolean tamperTriStatus = false;
							if (triTamperStatus != null
									&& "1".equals(triTamperStatus.getComlunValue())) {
								tamperTriStatus = true;
							}

							di.setNameColor(R.color.colorDevNameON);
							di.setTripped(tamperTriStatus);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setCurtainValue(tempValue);
							di.setPowerValue(tempValue);

							list.add(di);

						} else if (type == ZW_Classcmd.DEV_TYPE_IR_FIBARO) {// Fibaro人体感应设备 类型为25
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_ir_fibaro_on;
							isOn = false;// 默认未设防

							String tempValue = "";
							ComlunValue anitomperStatus = deviceList.get(i)
									.getComlunValueById(7);
							ComlunValue trianitomperStatus = deviceList.get(i)
									.getComlunValueById(8);
							LogUtil.e("fibaro人体感应设防状态：" + anitomperStatus.getComlunValue()
									+ ", 是否触发：" + trianitomperStatus.getComlunValue());
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if (deviceList.get(i).getComlunValues().get(j)
										.getComlunId() == 20) {

									tempValue = deviceList.get(i).getComlunValues().get(j)
											.getComlunValue();
									break;
								}
							}

							if (!"0".equals(anitomperStatus.getComlunValue())) {
								if ("1".equals(anitomperStatus.getComlunValue())) {
									isOn = true;
								} else if ("-10086".equals(devicesStatus)) {// 抽象设备
									isBadDevices = true;
								}
							}

							boolean tamperStatusBool = false;
							if ("1".equals(trianitomperStatus.getComlunValue())) {// 是否触发
								tamperStatusBool = true;
							}

							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_ir_fibaro_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_ir_fibaro_on);
							di.setTripped(tamperStatusBool);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);
							di.setPowerValue(tempValue);

							list.add(di);
						} else if (type == -1) {// 燃气阀 类型为-1
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_alarm_on;

							isOn = false;// 燃气阀默认是关闭的

							String tempValue = "";
							for (int j = 0; j < deviceList.get(i).getComlunValues()
									.size(); j++) {
								if (deviceList.get(i).getComlunValues().get(j)
										.getComlunId() == 20) {

									tempValue = deviceList.get(i).getComlunValues().get(j)
											.getComlunValue();
									break;
								}
							}

							if ("0".equals(devicesStatus)) {
								sourceID = R.drawable.icon_dev_alarm_on;
							} else if ("1".equals(devicesStatus)) {
								sourceID = R.drawable.icon_dev_alarm_on;
								isOn = true;
							} else if ("-10086".equals(devicesStatus)) {// 抽象设备
								isBadDevices = true;
								sourceID = R.drawable.icon_dev_alarm_on;
							}

							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_alarm_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_alarm_on);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);
							di.setPowerValue(tempValue);
							di.setCurtainValue(tempValue);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_CO) {// CO
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_co_on;
							isOn = true;// CO默认是开的
							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);

							list.add(di);

						} else if (type == ZW_Classcmd.DEV_TYPE_CO2) {// CO2
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_co2_on;
							isOn = true;// CO2默认是开的

							// The CO2 reading comes from column 34 and the PM2.5 reading below
							// from column 33, both without null checks.
							ComlunValue co2Value = deviceList.get(i).getComlunValueById(
									34);
							String strCO2Value = co2Value.getComlunValue();
							di.setNameColor(R.color.colorDevNameON);
							di.setCo2Value(strCO2Value);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_CH4) {// CH4
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_ch4_on;
							isOn = true;// CH4默认是开的
							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);

							list.add(di);
						} else if (type == ZW_Classcmd.DEV_TYPE_PM25) {// PM2.5
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_pm25_on;
							isOn = true;// PM2.5默认是开的

							ComlunValue pm25Value = deviceList.get(i)
									.getComlunValueById(33);
							String strPM25Value = pm25Value.getComlunValue();

							di.setNameColor(R.color.colorDevNameON);
							di.setPm25Value(strPM25Value);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);

							list.add(di);

						} else if (type == ZW_Classcmd.DEV_TYPE_TEMP_HUMITIDY) {// 温湿度设备
							DevicesLVItem di = new DevicesLVItem();
							sourceID = R.drawable.icon_dev_temp_humitidy_on;
							isOn = true;// 温湿度设备默认是开的

							// The temperature, humidity and power strings come from columns 9, 10
							// and 20 via getComlunValueById, without null checks.
							String tempValues = deviceList.get(i).getComlunValueById(9)
									.getComlunValue(); // 温度
							String humitidyValues = deviceList.get(i).getComlunValueById(
									10).getComlunValue(); // 湿度
							String powerValue = deviceList.get(i).getComlunValueById(20)
									.getComlunValue();

							di.setNameColor(R.color.colorDevNameON);
							di.setDevicesImgSourceIDON(R.drawable.icon_dev_temp_humitidy_on);
							di.setDevicesImgSourceIDOFF(R.drawable.icon_dev_temp_humitidy_on);
							di.setDevicesImgSourceID(sourceID);
							di.setDevicesName(devicesName);
							di.setDevicesType(type);
							di.setOn(isOn);
							di.setRoomName(roomName);
							di.setNodeID(nodeID);
							di.setNodeCID(nodeCID);
							di.setGateWayID(gateWayID);
							di.setBadDevices(isBadDevices);
							di.setTempValue(tempValues);// 温度值
							di.setHumitidyValue(humitidyValues);// 湿度值
							di.setPowerValue(powerValue);

							list.add(di);

						}
					}
				}
			}
		} else {
			list = null;
		}

		return list;
	}

	/**
	 * The single accessor most methods use to fetch the snapshot. getAllEnergyDevices,
	 * getAllEnergyDev and getEnergyDevCount call SWRequestData directly instead, which gives the
	 * same result.
	 */
	public static PropertyInfoEntity getDataObj() {
		return SWRequestData.getCurrentPropertyInfoEntity();
	}

	/**
	 * 所有房间名称(客厅是第一个)
	 * 
	 * @return 返回的是个列表
	 */
	public static ArrayList<String> getAllRoomsName() {
		// Returns an empty list when the snapshot is missing but null when the snapshot has a null
		// room list. Each name containing "客厅" is inserted at index 0, so with several such rooms
		// the last one met ends up first. For example, rooms A, 客厅1, B, 客厅2 give [客厅2, 客厅1, A, B].
		PropertyInfoEntity currentEntity = getDataObj();

		ArrayList<String> roomNameList = new ArrayList<String>();

		if (currentEntity != null) {
			List<SWRoom> roomList = currentEntity.getRooms();
			if (roomList == null) {
				roomNameList = null;
			} else {

				for (SWRoom room : roomList) {
					String roomName = room.getName();
					if (roomName.contains("客厅")) {// 把客厅放在第一个
						roomNameList.add(0, roomName);
					} else {
						roomNameList.add(room.getName());
					}
				}
			}
		}
		return roomNameList;
	}

	/**
	 * 根据房间名获取设备
	 * 
	 * @param roomName
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getDevicesByRoomName(String roomName) {
		// Filters the scene list, not the full list, so the types getAllDevicesforScene drops are
		// never returned here. Room names must match exactly; devices without a room have "" and
		// are matched by passing "". A null roomName throws NullPointerException when any device
		// exists.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevicesforScene();
		ArrayList<DevicesLVItem> devicesList = new ArrayList<DevicesLVItem>();
		if (allDevices == null) {
			devicesList = null;
		} else {
			for (DevicesLVItem devices : allDevices) {
				String name = devices.getRoomName();
				if (roomName.equals(name)) {
					devicesList.add(devices);
				}
			}

		}
		return devicesList;

	}

	/**
	 * Same exact room-name filter as getDevicesByRoomName but over the unfiltered getAllDevices
	 * list. It returns null when that list is null.
	 */
	public static ArrayList<DevicesLVItem> getDevInRoom(String roomName) {
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		ArrayList<DevicesLVItem> devicesList = new ArrayList<DevicesLVItem>();
		if (allDevices == null) {
			devicesList = null;
		} else {
			for (DevicesLVItem devices : allDevices) {
				String name = devices.getRoomName();
				if (roomName.equals(name)) {
					devicesList.add(devices);
				}
			}

		}
		return devicesList;

	}

	/**
	 * 获取房间中所有设备
	 * 
	 * @param roomName
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllDevicesInRoom(String roomName) {
		// Behaves identically to getDevInRoom: an unfiltered list, exact room-name match, and null
		// when there are no devices.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		ArrayList<DevicesLVItem> devicesList = new ArrayList<DevicesLVItem>();
		if (allDevices == null) {
			devicesList = null;
		} else {
			for (DevicesLVItem devices : allDevices) {
				String name = devices.getRoomName();
				if (roomName.equals(name)) {
					devicesList.add(devices);
				}
			}

		}
		return devicesList;
	}

	/**
	 * 根据设备ID获取设备
	 * 
	 * @param devicesID
	 * @return
	 */
	public static DevicesLVItem getDevicesByID(String devicesID) {
		// Matches the decimal text of each node id, so "12" finds node 12 but "012" does not. It
		// returns the first match or null, and it rebuilds the whole device list on every call.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		if (allDevices != null) {
			for (DevicesLVItem item : allDevices) {
				if (devicesID.equals("" + item.getNodeID())) {
					return item;
				}
			}
		}
		return null;

	}

	/**
	 * 是否存在同名设备
	 * 
	 * @param name
	 * @return
	 */
	public static boolean isDevicesNameExist(String name) {
		// An exact, case-sensitive match on device name across all rooms. The loop keeps scanning
		// after a hit, but the result is the same. It returns false when there are no devices.
		boolean flag = false;
		ArrayList<DevicesLVItem> allDevices = getAllDevices();
		if (allDevices == null) {
			return flag;
		}

		for (DevicesLVItem devices : allDevices) {
			String devicesName = devices.getDevicesName();
			if (devicesName.equals(name)) {
				flag = true;
			}
		}
		return flag;

	}

	/**
	 * 房间内是否有某个设备
	 * 
	 * @param roomName
	 * @param devName
	 * @return
	 */
	public static boolean isDevNameExistInRoom(String roomName, String devName) {
		// True only when one device matches both the room name and the device name exactly.
		boolean flag = false;
		ArrayList<DevicesLVItem> allDevices = getAllDevices();
		if (allDevices == null) {
			return flag;
		}

		for (DevicesLVItem devices : allDevices) {
			String devRoomName = devices.getRoomName();
			String devicesName = devices.getDevicesName();
			if (roomName.equals(devRoomName) && devicesName.equals(devName)) {
				flag = true;
			}
		}
		return flag;

	}

	/**
	 * jar包驱动 获取所有能耗设备
	 * 
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getAllEnergyDevices() {
		// Picks only socket-type devices and gives each a map with the keys SlaveName, RoomName
		// ("" when no room) and SlaveID (the id as text). It returns null when the snapshot or
		// device list is missing, and an empty list when there are no sockets.
		ArrayList<HashMap<String, String>> list = new ArrayList<>();
		PropertyInfoEntity currentEntity = SWRequestData
				.getCurrentPropertyInfoEntity();
		if (currentEntity == null || currentEntity.getDevices() == null) {
			list = null;
		} else {
			for (int i = 0; i < currentEntity.getDevices().size(); i++) {
				if (currentEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_SOCKET) {
					HashMap<String, String> map = new HashMap<String, String>();

					map.put("SlaveName", currentEntity.getDevices().get(i).getName());
					map.put("RoomName",
							currentEntity.getDevices().get(i).getRoom() != null ? currentEntity
									.getDevices().get(i).getRoom().getName() : "");
					map.put("SlaveID", "" + currentEntity.getDevices().get(i).getId());
					list.add(map);

				}
			}
		}
		return list;
	}

	/**
	 * jar包驱动 获取所有能耗设备 返回设备列表
	 * 
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllEnergyDev() {
		// Selects the same socket devices as getAllEnergyDevices, but as DevicesLVItem objects
		// with only name, room and node id set. It carries no status, icon or power value.
		ArrayList<DevicesLVItem> allEnergyDev;
		PropertyInfoEntity currentEntity = SWRequestData
				.getCurrentPropertyInfoEntity();
		if (currentEntity == null || currentEntity.getDevices() == null) {
			allEnergyDev = null;
		} else {
			allEnergyDev = new ArrayList<DevicesLVItem>();
			for (int i = 0; i < currentEntity.getDevices().size(); i++) {
				if (currentEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_SOCKET) {
					DevicesLVItem di = new DevicesLVItem();
					di.setDevicesName(currentEntity.getDevices().get(i).getName());
					di.setRoomName(currentEntity.getDevices().get(i).getRoom() != null ? currentEntity
							.getDevices().get(i).getRoom().getName() : "");
					di.setNodeID(currentEntity.getDevices().get(i).getId());
					allEnergyDev.add(di);
				}
			}
		}
		return allEnergyDev;
	}

	/**
	 * jar包驱动 获取房间中所有能耗设备
	 * 
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllEnergyDevinRoom(String roomName) {
		// Returns null when there are no socket devices at all. Otherwise it returns a list,
		// possibly empty, of those whose room name equals roomName.
		ArrayList<DevicesLVItem> allEnergyDev = DevicesUtil.getAllEnergyDev();
		ArrayList<DevicesLVItem> allEnergyDevinRoom = null;
		if (allEnergyDev != null && allEnergyDev.size() > 0) {
			allEnergyDevinRoom = new ArrayList<DevicesLVItem>();
			for (DevicesLVItem dl : allEnergyDev) {
				String room = dl.getRoomName();
				if (room.equals(roomName)) {
					allEnergyDevinRoom.add(dl);
				}
			}

		}
		return allEnergyDevinRoom;
	}

	/**
	 * 获取所有空调设备
	 * 
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllACDevices() {
		// Keeps items of the AC type, which includes devices named with "电视" since they share that
		// type. It returns null when getAllDevices gives null or an empty list.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		ArrayList<DevicesLVItem> allACDevices;
		if (allDevices != null && allDevices.size() > 0) {
			allACDevices = new ArrayList<DevicesLVItem>();
			for (DevicesLVItem dl : allDevices) {
				if (dl.getDevicesType() == ZW_Classcmd.DEV_TYPE_AC) {
					allACDevices.add(dl);
				}
			}
		} else {
			allACDevices = null;
		}
		return allACDevices;
	}

	/**
	 * 获取所有设备
	 * 
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllDCRDevices() {
		// Returns exactly what getAllDevices returns, with no filtering applied.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		if (allDevices != null && allDevices.size() > 0) {
			for (DevicesLVItem item : allDevices) {
			}

		}

		return allDevices;
	}

	/**
	 * Builds one MainChainReactionDevices from the arguments and appends it to the given list,
	 * which must not be null.
	 */
	private static void addDevicesToList(ArrayList<MainChainReactionDevices> list,
			String devicesName, String roomName, String devicesID, String devicesType,
			int cid, int drawableResourceID) {
		MainChainReactionDevices mcrd = new MainChainReactionDevices();
		mcrd.setDevicesName(devicesName);
		mcrd.setRoomName(roomName);
		mcrd.setDevicesID(devicesID);
		mcrd.setDevicesType(devicesType);
		mcrd.setCid(cid);
		mcrd.setDrawableResourceID(drawableResourceID);
		list.add(mcrd);
	}

	/**
	 * 是否有pm2.5传感器
	 * 
	 * @return
	 */
	public static boolean hasPM25Devices() {
		// Stops at the first PM2.5-type device. It returns false for a missing snapshot, a null
		// device list or an empty one.
		boolean flag = false;
		PropertyInfoEntity currentEntity = getDataObj();
		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList == null) {
				flag = false;
			} else {
				int deviceCount = deviceList.size();
				if (deviceCount < 1) {
					flag = false;
				} else {
					for (int i = 0; i < deviceCount; i++) {
						if (deviceList.get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {
							flag = true;
							break;
						}
					}
				}
			}
		}
		return flag;
	}

	/***
	 * 获取PM2.5和CO2传感器信息
	 * 
	 * @return
	 */
	public static ArrayList<EnvironmentDev> getAllEnvironmentDev() {
		// PM2.5 entries are inserted at the front and CO2 entries appended, so all PM2.5 sensors
		// come first in reverse encounter order. For example, devices [CO2 a, PM b, PM c] give [c,
		// b, a]. It returns null when the snapshot or devices are missing, and an empty list when
		// none match.
		ArrayList<EnvironmentDev> allEnvironmentDev = null;
		PropertyInfoEntity currentEntity = getDataObj();
		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList != null && deviceList.size() > 0) {
				allEnvironmentDev = new ArrayList<EnvironmentDev>();
				int devCount = deviceList.size();
				for (int i = 0; i < devCount; i++) {
					BaseDevice dev = deviceList.get(i);
					int type = dev.getType();
					int devID = dev.getId();
					String devName = dev.getName();
					String devRoomName = dev.getRoom() != null ? dev.getRoom().getName() : "";
					if (type == ZW_Classcmd.DEV_TYPE_PM25) {// PM2.5
						EnvironmentDev ed = new EnvironmentDev();
						ed.setDevID(devID);
						ed.setDevName(devName);
						ed.setRoomName(devRoomName);
						ed.setDevType(type);
						allEnvironmentDev.add(0, ed);
					} else if (type == ZW_Classcmd.DEV_TYPE_CO2) {// CO2
						EnvironmentDev ed = new EnvironmentDev();
						ed.setDevID(devID);
						ed.setDevName(devName);
						ed.setRoomName(devRoomName);
						ed.setDevType(type);
						allEnvironmentDev.add(ed);
					}

				}
			}
		}
		return allEnvironmentDev;
	}

	/**
	 * 返回pm2.5传感器 包含pm2.5值， 湿度值，温度值
	 * 
	 * @return
	 */
	public static DevicesLVItem getPM25Dev() {
		// Uses only the first PM2.5-type device. The returned item carries just the column 33, 9
		// and 10 values as PM2.5, temperature and humidity, with no name, id or room. It returns
		// null when no such device exists.
		DevicesLVItem dev = null;
		PropertyInfoEntity currentEntity = getDataObj();
		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList == null) {
				dev = null;
			} else {
				int deviceCount = deviceList.size();
				if (deviceCount < 1) {
					dev = null;
				} else {
					for (int i = 0; i < deviceCount; i++) {
						if (deviceList.get(i).getType() == ZW_Classcmd.DEV_TYPE_PM25) {
							dev = new DevicesLVItem();

							ComlunValue pm25Value = deviceList.get(i)
									.getComlunValueById(33);
							String strPM25Value = pm25Value.getComlunValue();

							String temp = deviceList.get(i).getComlunValueById(9)
									.getComlunValue(); // 温度
							String humitidy = deviceList.get(i).getComlunValueById(10)
									.getComlunValue(); // 湿度

							dev.setPm25Value(strPM25Value);
							dev.setTempValue(temp);
							dev.setHumitidyValue(humitidy);

							break;
						}
					}
				}
			}
		}
		return dev;
	}

	/**
	 * 是否有能耗设备
	 * 
	 * @return
	 */
	public static boolean hasEnergyDevices() {
		// True on the first socket-type device; false for a missing snapshot or no devices.
		boolean flag = false;
		PropertyInfoEntity currentEntity = getDataObj();
		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList == null) {
				flag = false;
			} else {
				int deviceCount = deviceList.size();
				if (deviceCount < 1) {
					flag = false;
				} else {
					for (int i = 0; i < deviceCount; i++) {
						if (deviceList.get(i).getType() == ZW_Classcmd.DEV_TYPE_SOCKET) {
							flag = true;
							break;
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 是否有CO2传感器
	 * 
	 * @return
	 */
	public static boolean hasCO2TempHumiDevices() {
		// Despite the name, only the CO2 type is checked; temperature/humidity devices do not make
		// this return true.
		boolean flag = false;
		PropertyInfoEntity currentEntity = getDataObj();
		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList == null) {
				flag = false;
			} else {
				int deviceCount = deviceList.size();
				if (deviceCount < 1) {
					flag = false;
				} else {
					for (int i = 0; i < deviceCount; i++) {
						if (deviceList.get(i).getType() == ZW_Classcmd.DEV_TYPE_CO2) {
							flag = true;
							break;
						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 所有虚拟设备 虚拟摄像头
	 * 
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllVirtualDevices() {
		// Keeps only camera-type items, and returns null when getAllDevices gives null.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		ArrayList<DevicesLVItem> allVirtualDevices = new ArrayList<DevicesLVItem>();
		if (allDevices == null) {
			allVirtualDevices = null;
		} else {
			for (DevicesLVItem dl : allDevices) {
				if (dl.getDevicesType() == ZW_Classcmd.DEV_TYPE_CAMERA) {
					allVirtualDevices.add(dl);
				}
			}
		}
		return allVirtualDevices;
	}

	/**
	 * 有些不必要的类型就不要到设备选择列表上
	 * 
	 * @return
	 */
	public static ArrayList<DevicesLVItem> getAllDevicesforScene() {
		// Drops alarm sensors (-2), gas valves (-1), cameras, the CH4, CO, CO2, PM2.5 and
		// temperature/humidity types, and any item whose name contains "电视", whatever its type.
		// Door and IR sensors are kept. It returns null when getAllDevices gives null.
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		ArrayList<DevicesLVItem> allDevicesforScene = new ArrayList<DevicesLVItem>();
		if (allDevices == null) {
			allDevicesforScene = null;
		} else {
			for (DevicesLVItem dl : allDevices) {
				if (dl.getDevicesType() != -2
						&& dl.getDevicesType() != -1
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CAMERA
						&& !dl.getDevicesName().contains("电视")
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CH4
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CO
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CO2
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_PM25
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_TEMP_HUMITIDY) {// 报警传感器 燃气阀 虚拟摄像头 电视 CH4 CO CO2 PM2.5
														// 温湿度 不需要场景设置
					allDevicesforScene.add(dl);
				}
			}
		}
		return allDevicesforScene;
	}

	/**
	 * Unlike the scene list, this keeps gas valves (-1) and "电视"-named AC devices but drops door
	 * and IR sensors. The other excluded types are the same, and it returns null when
	 * getAllDevices gives null.
	 */
	public static ArrayList<DevicesLVItem> getAllDevicesForDCR() {
		ArrayList<DevicesLVItem> allDevices = DevicesUtil.getAllDevices();
		ArrayList<DevicesLVItem> allDevicesforDCR = new ArrayList<DevicesLVItem>();
		if (allDevices == null) {
			allDevicesforDCR = null;
		} else {
			for (DevicesLVItem dl : allDevices) {
				if (dl.getDevicesType() != -2// -2 报警传感器 -3 门磁 -7 虚拟摄像头
												// 25 人体感应 24 CH4 21 CO
												// 20 CO2 19 PM2.5 17 温湿度
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_MENCI
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CAMERA
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_IR_FIBARO && dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CH4
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CO && dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_CO2
						&& dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_PM25 && dl.getDevicesType() != ZW_Classcmd.DEV_TYPE_TEMP_HUMITIDY) {

					allDevicesforDCR.add(dl);
				}
			}
		}
		return allDevicesforDCR;
	}

	public static ArrayList<String> getAllTriggerDevices() {

		// Returns an empty list when the snapshot is missing, but null when the snapshot's device
		// list is null or empty.
		ArrayList<String> list = new ArrayList<>();

		PropertyInfoEntity currentEntity = getDataObj();

		if (currentEntity != null) {
			List<BaseDevice> deviceList = currentEntity.getDevices();
			if (deviceList == null) {
				list = null;
			} else {
				int deviceCount = deviceList.size();
				if (deviceCount < 1) {
					list = null;
				} else {
					for (int i = 0; i < deviceCount; i++) {
						int type = deviceList.get(i).getType();
						String devicesName = deviceList.get(i).getName();

						String roomName = "";
						if (deviceList.get(i).getRoom() != null) {
							roomName = deviceList.get(i).getRoom().getName();
						} else {
							roomName = "";
						}

						BaseDevice bd = deviceList.get(i);
						// Only door and IR sensors are checked. Columns 7 and 8 are dereferenced
						// without null checks, so both must exist on such devices.
						if (type == ZW_Classcmd.DEV_TYPE_MENCI || type == ZW_Classcmd.DEV_TYPE_IR_FIBARO) {// 门磁或人体感应
							ComlunValue anitomperStatus = deviceList.get(i)
									.getComlunValueById(7);
							ComlunValue trianitomperStatus = bd.getComlunValueById(8);

							String strAnitomperStatus = anitomperStatus.getComlunValue();
							String strTrianitomperStatus = trianitomperStatus
									.getComlunValue();

							// An alert line is added only when both column 7 and column 8 are
							// exactly "1". It is prefixed with TimeUtil.getCurrentTime() and names
							// the room (or "") and the device.
							if ("1".equals(strAnitomperStatus)
									&& strTrianitomperStatus.equals("1")) {
								list.add(TimeUtil.getCurrentTime() + "\n您家的\"" + roomName
										+ "\"的\"" + devicesName + "\"检测到异常,请尽快处理!");
							}
						}
					}
				}
			}
		}

		return list;
	}
	
	/**
	 * Encodes the answer as "found,id". The first room whose name equals roomName is searched, and
	 * its first CO2 device gives, e.g., "true,12". It returns "false,0" when the snapshot, the
	 * room or a CO2 device is missing, so callers split on the comma.
	 */
	public static String hasCO2DevinRoom(String roomName){
		String result = "false,0";
		PropertyInfoEntity currentEntity = getDataObj();
		List<SWRoom> rooms = currentEntity != null ? currentEntity.getRooms() : null;
		SWRoom myRoom = null;
		if(rooms !=null && rooms.size() >0){
			for (SWRoom room :rooms) {
				if(room.getName().equals(roomName)){
					myRoom = room;
					break;
				}
			}
		}
		if(myRoom != null){
			// currentEntity cannot be null here, because myRoom is only set from a room list taken
			// from a non-null snapshot.
			List<BaseDevice> devices = currentEntity.getDeviceByRoom(myRoom);
			for (BaseDevice device : devices) {
				if(device.getType() ==ZW_Classcmd.DEV_TYPE_CO2){
					result = "true,"+device.getId();
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Same "found,id" encoding as hasCO2DevinRoom, but for the PM2.5 type. Only the first room
	 * with the exact name is searched, and "false,0" is returned when nothing matches.
	 */
	public static String hasPM25DevinRoom(String roomName){
		String result = "false,0";
		PropertyInfoEntity currentEntity = getDataObj();
		List<SWRoom> rooms = currentEntity != null ? currentEntity.getRooms() : null;
		SWRoom myRoom = null;
		if(rooms !=null && rooms.size() >0){
			for (SWRoom room :rooms) {
				if(room.getName().equals(roomName)){
					myRoom = room;
					break;
				}
			}
		}
		if(myRoom != null){
			List<BaseDevice> devices = currentEntity.getDeviceByRoom(myRoom);
			for (BaseDevice device : devices) {
				if(device.getType() ==ZW_Classcmd.DEV_TYPE_PM25){
					result = "true,"+device.getId();
					break;
				}
			}
			
		}

		return result;
	}

	/**
	 * Counts socket-type devices directly from the snapshot, returning 0 when the snapshot or
	 * device list is missing.
	 */
	public static int getEnergyDevCount() {
		int energyDevCount = 0;
		PropertyInfoEntity currentEntity = SWRequestData
				.getCurrentPropertyInfoEntity();
		if (currentEntity != null && currentEntity.getDevices() != null) {
			if (currentEntity.getDevices().size() > 0) {
				for (int i = 0; i < currentEntity.getDevices().size(); i++) {
					if (currentEntity.getDevices().get(i).getType() == ZW_Classcmd.DEV_TYPE_SOCKET) {
						energyDevCount++;
					}
				}
			}
		}
		return energyDevCount;
	}

	/**
	 * 所有能耗设备功率中的最大值
	 * 
	 * @return
	 */
	public static String getMaxPowerValue() {
		// Takes the maximum over the socket items' power strings from column 14 ("0" when absent).
		// Because max starts at 0, negative readings never win, and the result is float text. For
		// example, "12.5" and "30" give "30.0", and having no sockets gives "0.0". A non-numeric
		// power string makes Float.parseFloat throw NumberFormatException.
		float max = 0;
		ArrayList<DevicesLVItem> allDev = getAllDevices();
		ArrayList<DevicesLVItem> allEnergyDev = null;
		if (allDev != null && allDev.size() > 0) {
			allEnergyDev = new ArrayList<DevicesLVItem>();
			for (DevicesLVItem dev : allDev) {
				int type = dev.getDevicesType();
				if (type == ZW_Classcmd.DEV_TYPE_SOCKET) {
					allEnergyDev.add(dev);
				}
			}
		}
		if (allEnergyDev != null && allEnergyDev.size() > 0) {
			for (DevicesLVItem energyDev : allEnergyDev) {
				float powerValue = Float.parseFloat(energyDev.getPowerValue());
				if (powerValue > max) {
					max = powerValue;
				}
			}
		}

		return "" + max;
	}
}
