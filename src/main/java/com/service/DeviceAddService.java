/*
 * Sends add, reset and virtual-device commands to the current gateway as XML wrapped in a
 * ComponentBytesPackage, each on a pool thread that reports through a MessageCallBack. Every
 * request carries a timestamp sy and an MD5 of sy followed by the stored password, and user text
 * is XML-escaped before it goes into attributes. deviceAdd and resetDongle first list the
 * gateway's devices, then send the command, then poll the list every second until a device not in
 * the first list appears or the time limit runs out. The virtual-device calls send once and pass
 * the reply straight on, and dealOperation judges every reply by whether its body contains 0000.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.GatewayUtil;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.LoginTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.MessageResult;
import pub.net.MessageResultObject;

/**
 * 设备添加
 */
public class DeviceAddService extends BaseSocketService {
	private PropertyInfoEntity propertyInfoEntity;

	/**
	 * The exchange starts inside the constructor through connect with a null timeout, and every
	 * caller here reads getResult straight after construction.
	 */
	public DeviceAddService(PropertyInfoEntity propertyInfoEntity,
			ComponentBytesPackage dp) {
		this.propertyInfoEntity = propertyInfoEntity;
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), null,
				dp);
	}

	/**
	 * Any reply body that contains 0000 anywhere counts as success; otherwise the whole body
	 * becomes the failure code, and a null body also fails. The channel is closed in both
	 * branches.
	 */
	@Override
	public void dealOperation(Channel channel, SlipBytesPackage slipPackage) {
		String info = slipPackage.getBody();
		if (info != null && info.indexOf("0000") != -1) {
			channel.close();
			boolean flagXml =  true;
			if (flagXml) {
				setResult(new MessageResult(true, "成功", MessageResult.SUCCESS));
			} else {
				setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
			}
		} else {
			setResult(new MessageResult(false, "执行失败", info));
			channel.close();
		}
	}
	
	/**
	 * Replaces the five XML special characters with entities so user text cannot end an attribute
	 * early; for example Tom's "A&B" becomes Tom&apos;s &quot;A&amp;B&quot;. Null returns null,
	 * which string concatenation later writes as the four letters null.
	 */
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&apos;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/***
	 * 添加设备
	 * @param param 数据参数 {name:名称，room:房间}
	 * @param callBack 返回函数
	 * @param timeLimit 时间限制
	 */
	public static void deviceAdd(final Map<String, Object> param,
			final MessageCallBack callBack, final long timeLimit) {

		// Demo mode answers success at once on the caller's thread and sends nothing.
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			callBack.result(new MessageResult(true, "", MessageResult.SUCCESS));
		} else {
			ThreadsPool.executorService.submit(new Runnable() {
				@Override
				public void run() {
					PropertyInfoEntity propertyInfoEntity = SWRequestData
							.getCurrentPropertyInfoEntity();

					if (propertyInfoEntity != null) {
						// sy is both the request's timestamp attribute and the salt for the
						// password hash, and the same value goes into the package; for example sy
						// 123 and password abc hash the string 123abc.
						long sy = System.currentTimeMillis();
						String pwd = MD5
								.StrToMd5(sy + SWRequestData.getPwd());
						String name = "";
						Object obj = param.get("name");
						if (obj != null) {
							name = escapeXml((String) obj);
						}
						String room = "";
						obj = param.get("room");
						if (obj != null) {
							// Room goes through toString, so any non-null object is accepted.
							room = escapeXml(obj.toString());
						}
						// pie is a fresh entity that gets only the gateway's address, port and
						// type; the first device listing fills its devices, and it then serves as
						// the baseline for spotting new devices.
						PropertyInfoEntity pie = new PropertyInfoEntity();
						String xml = "";
						ComponentBytesPackage dp = null;
						String pID = propertyInfoEntity.getPropertyCode();
						// 远程添加
						if (LoginTypeUtil.isRemoteType()) {
							// Remote mode adds the gateway's property code as pid, uses package
							// argument 33 instead of 2 and keeps the current entity's port; local
							// mode uses the fixed port 10008 and sends no pid.
							xml = "<C u=\"" + SWRequestData.getUserName()
									+ "\" sy=\"" + sy + "\" pwd=\"" + pwd
									+ "\" action=\"ReqAddDevice\" name=\""
									+ name + "\" room=\"" + room + "\" pid=\""
									+ pID + "\"/>";
							dp = new ComponentBytesPackage(xml, 4, 33, sy);
							pie.setPort(propertyInfoEntity.getPort());
						} else {// 内网添加
							pie.setPort(10008);
							xml = "<C u=\"" + SWRequestData.getUserName()
									+ "\" sy=\"" + sy + "\" pwd=\"" + pwd
									+ "\" action=\"ReqAddDevice\" name=\""
									+ name + "\" room=\"" + room + "\"/>";
							dp = new ComponentBytesPackage(xml, 4, 2, sy);
						}
						pie.setIp(propertyInfoEntity.getIp());
						pie.setType(propertyInfoEntity.getType());
						LogUtil.e("deviceAdd()--添加设备XML：" + xml);
						// The baseline listing must succeed before the add is sent, since new
						// devices are found by comparing against it; a failed listing is passed to
						// the callback unchanged.
						MessageResult listResult = DeviceListService.deviceListImmediately(pie);
						if (!StrFuncs.compareAandB(listResult.getCode(), MessageResult.SUCCESS)) {
							callBack.result(listResult);
							return;
						}
						// The clock starts before the add command is sent, so its round trip
						// counts against timeLimit.
						long startTime = System.currentTimeMillis();

						DeviceAddService service = new DeviceAddService(pie,
								dp);

						boolean flag = StrFuncs.compareAandB(service
								.getResult().getCode(), MessageResult.SUCCESS);
						// Device count of the baseline; a later listing must exceed it before its
						// devices are compared one by one.
						int deviceNumber = pie.getDevices().size();
						List<BaseDevice> swLuupDeviceList = new ArrayList<BaseDevice>();
						if (flag) {
							// 在时限内轮询设备列表，直到出现新设备
							while (System.currentTimeMillis() - startTime < timeLimit) {
								// Each pass lists into a new entity so the baseline in pie stays
								// unchanged; the port is chosen by the same mode rule as the
								// request.
								PropertyInfoEntity tmpPIE = new PropertyInfoEntity();
								tmpPIE.setIp(propertyInfoEntity.getIp());
								if (LoginTypeUtil.isRemoteType()) {
									tmpPIE.setPort(propertyInfoEntity.getPort());
								} else {
									tmpPIE.setPort(10008);
								}
								tmpPIE.setType(propertyInfoEntity.getType());
								DeviceListService.deviceListImmediately(tmpPIE);
								int tmpDeviceNumber = tmpPIE.getDevices() == null ? 0
										: tmpPIE.getDevices().size();
								// A device is new when pie has no device with the same id and
								// type; for example a baseline of 3 and a listing of 4 with one
								// unknown id returns a list holding that one device. If the count
								// grew but every id is known, the loop keeps polling.
								if (tmpDeviceNumber > deviceNumber) {
									for (BaseDevice swLuupDevice : tmpPIE
											.getDevices()) {
										BaseDevice tmpswLuupDevice = pie
												.getDeviceById(swLuupDevice
														.getId(), swLuupDevice.getType());
										if (tmpswLuupDevice == null) {
											swLuupDeviceList.add(swLuupDevice);
										}
									}
									if (swLuupDeviceList.size() > 0) {
										callBack.result(new MessageResultObject(
												true, "成功",
												MessageResult.SUCCESS,
												swLuupDeviceList));
										return;
									}
								}

								
								try {
									// One-second pause between listings; an interrupt is printed
									// and the loop goes on.
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							// Reached only when timeLimit passes without any new device showing
							// up.
							callBack.result(new MessageResult(false, "超时",
									MessageResult.FAIL));
						} else {
							// A failed add command passes its own result, with the reply body as
							// code, to the callback.
							callBack.result(service.getResult());
						}
					} else {
						// No current gateway entity means failure without any network call.
						callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					}
				}
			});
		}

	}

	/**
	 * 添加虚拟设备
	 * @param maps 数据参数{devicesType：设备类型，devicesName设备名称，devicesRoom设备房间，devicesIP设备IP，devicesURL设备URL}
	 * @param callBack 返回函数
	 */
	public static void addVirtualDevices(final HashMap<String, String> maps,
			final MessageCallBack callBack) {
		// Sends one ReqAddVirtual request and hands the reply straight to the callback, with no
		// listing or polling.
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				PropertyInfoEntity propertyInfoEntity = SWRequestData
						.getCurrentPropertyInfoEntity();
				if (propertyInfoEntity != null) {
					long sy = System.currentTimeMillis();
					String u = SWRequestData.getUserName();
					String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
					// A missing map key gives null here, which appears as the text null in the
					// XML.
					String devicesType = escapeXml(maps.get("devicesType"));
					String devicesName = escapeXml(maps.get("devicesName"));
					String devicesRoom = escapeXml(maps.get("devicesRoom"));
					String devicesIP = escapeXml(maps.get("devicesIP"));
					String devicesURL = escapeXml(maps.get("devicesURL"));
					PropertyInfoEntity pie = new PropertyInfoEntity();
					pie.setIp(propertyInfoEntity.getIp());
					if (LoginTypeUtil.isRemoteType()) {
						// Remote mode takes the port from GatewayUtil rather than from the current
						// entity, unlike deviceAdd.
						pie.setPort(GatewayUtil.getRemotePort());
					} else {
						pie.setPort(10008);
					}
					pie.setType(propertyInfoEntity.getType());

					String xml = "";
					String pid = GatewayUtil.getPropertyID();
					// Only remote requests carry pid; both forms put the IP in a V element with
					// cid 16 and the URL in one with cid 17, and the package argument stays 2 in
					// both modes.
					if (LoginTypeUtil.isRemoteType()) {
						xml = "<C u=\""
								+ u
								+ "\" sy=\""
								+ sy
								+ "\" pwd=\""
								+ pwd
								+ "\" action=\"ReqAddVirtual\" n=\""
								+ devicesName
								+ "\" t=\""
								+ devicesType
								+ "\" r=\""
								+ devicesRoom
								+ "\" pid=\""
								+ pid
								+ "\"><V cid=\"16\" v=\""
								+ devicesIP
								+ "\" /><V cid=\"17\" v=\""
								+ devicesURL + "\" /></C>";
					} else {
						xml = "<C u=\""
								+ u
								+ "\" sy=\""
								+ sy
								+ "\" pwd=\""
								+ pwd
								+ "\" action=\"ReqAddVirtual\" n=\""
								+ devicesName
								+ "\" t=\""
								+ devicesType
								+ "\" r=\""
								+ devicesRoom
								+ "\" ><V cid=\"16\" v=\""
								+ devicesIP
								+ "\" /><V cid=\"17\" v=\""
								+ devicesURL + "\" /></C>";
					}
					LogUtil.e("添加虚拟设备XML：" + xml);
					ComponentBytesPackage dp = new ComponentBytesPackage(xml, 4, 2, sy);
					DeviceAddService service = new DeviceAddService(pie, dp);
					callBack.result(service.getResult());
				} else {
					callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
				}
			}
		});
	}
	/**
	 * 修改虚拟设备
	 * @param params 数据参数
	 * @param callBack 返回函数
	 */
	public static void modifyVirtualDevices(final HashMap<String, String> params,
			final MessageCallBack callBack) {
		// Same flow as addVirtualDevices, with action ReqMdfVirtual and the device id taken from
		// the id key.
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				PropertyInfoEntity propertyInfoEntity = SWRequestData
						.getCurrentPropertyInfoEntity();
				if (propertyInfoEntity != null) {
					long sy = System.currentTimeMillis();
					String u = SWRequestData.getUserName();
					String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
					// 数据参数
					String devicesID = escapeXml(params.get("id"));
					String devicesType = escapeXml(params.get("devicesType"));
					String devicesName = escapeXml(params.get("devicesName"));
					String devicesRoom = escapeXml(params.get("devicesRoom"));
					String devicesIP = escapeXml(params.get("devicesIP"));
					String devicesURL = escapeXml(params.get("devicesURL"));
					PropertyInfoEntity pie = new PropertyInfoEntity();
					pie.setIp(propertyInfoEntity.getIp());
					if (LoginTypeUtil.isRemoteType()) {
						pie.setPort(GatewayUtil.getRemotePort());
					} else {
						pie.setPort(10008);
					}
					pie.setType(propertyInfoEntity.getType());

					String xml = "";
					String pid = GatewayUtil.getPropertyID();
					// Here pid is added whenever GatewayUtil has a property ID, whatever the login
					// mode.
					if (pid != null) {
						xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\""
								+ pwd + "\" action=\"ReqMdfVirtual\" id=\""
								+ devicesID + "\" n=\"" + devicesName
								+ "\" t=\"" + devicesType + "\" r=\""
								+ devicesRoom + "\" pid=\"" + pid
								+ "\"><V cid=\"16\" v=\"" + devicesIP
								+ "\" /><V cid=\"17\" v=\"" + devicesURL
								+ "\" /></C>";
					} else {
						xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\""
								+ pwd + "\" action=\"ReqMdfVirtual\" id=\""
								+ devicesID + "\" n=\"" + devicesName
								+ "\" t=\"" + devicesType + "\" r=\""
								+ devicesRoom + "\" ><V cid=\"16\" v=\""
								+ devicesIP + "\" /><V cid=\"17\" v=\""
								+ devicesURL + "\" /></C>";
					}
					LogUtil.e("修改虚拟设备XML：" + xml);
					ComponentBytesPackage dp = new ComponentBytesPackage(xml, 4, 2, sy);
					DeviceAddService service = new DeviceAddService(pie, dp);
					callBack.result(service.getResult());
				} else {
					callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
				}
			}
		});
	}
	
	/**
	 * 删除虚拟设备
	 * @param devicesID 设备ID
	 * @param callBack 返回函数
	 */
	public static void delVirtualDevices(final String devicesID,
			final MessageCallBack callBack) {
		// Sends ReqDelVirtual with the escaped id; pid always comes from the current entity's
		// property code.
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				PropertyInfoEntity propertyInfoEntity = SWRequestData
						.getCurrentPropertyInfoEntity();
				if (propertyInfoEntity != null) {
					long sy = System.currentTimeMillis();
					String u = SWRequestData.getUserName();
					String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());

					PropertyInfoEntity pie = new PropertyInfoEntity();
					pie.setIp(propertyInfoEntity.getIp());
					if (LoginTypeUtil.isRemoteType()) {
						// Remote mode reuses the current entity's port; local mode uses 10008.
						pie.setPort(propertyInfoEntity.getPort());
					} else {
						pie.setPort(10008);
					}

					String pid = propertyInfoEntity.getPropertyCode();
					pie.setType(propertyInfoEntity.getType());
					String xml = "<C u=\"" + u + "\" sy=\"" + sy + "\" pwd=\""
							+ pwd + "\" action=\"ReqDelVirtual\" id=\""
							+ escapeXml(devicesID) + "\" pid=\"" + pid + "\"/>";
					LogUtil.e("删除虚拟设备XML：" + xml);
					ComponentBytesPackage dp = new ComponentBytesPackage(xml, 4, 2, sy);
					DeviceAddService service = new DeviceAddService(pie, dp);
					callBack.result(service.getResult());
				} else {
					callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
				}
			}
		});

	}
	
	/***
	 * 重置无线网关（重置配置，和添加一样）
	 * @param param 数据参数
	 * @param callBack 返回函数
	 * @param timeLimit 超时时长
	 */
	public static void resetDongle(final Map<String, Object> param,
			final MessageCallBack callBack, final long timeLimit) {

		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			callBack.result(new MessageResult(true, "", MessageResult.SUCCESS));
		} else {
			// Follows deviceAdd step for step, but always on port 10008, with action
			// ReqResetDongle and empty name and room; success still means a device absent from the
			// first listing appeared within timeLimit.
			ThreadsPool.executorService.submit(new Runnable() {
				@Override
				public void run() {
					PropertyInfoEntity propertyInfoEntity = SWRequestData
							.getCurrentPropertyInfoEntity();

					if (propertyInfoEntity != null) {
						long sy = System.currentTimeMillis();
						String pwd = MD5
								.StrToMd5(sy + SWRequestData.getPwd());
						String name = "";
						PropertyInfoEntity pie = new PropertyInfoEntity();
						pie.setIp(propertyInfoEntity.getIp());
						pie.setPort(10008);
						pie.setType(propertyInfoEntity.getType());
						String xml = "<C u=\"" + SWRequestData.getUserName()
								+ "\" sy=\"" + sy + "\" pwd=\"" + pwd
								+ "\" action=\"ReqResetDongle\" name=\"" + name
								+ "\" room=\"\" />";
						System.out.println("重置Dongle包： " + xml);
						ComponentBytesPackage dp = new ComponentBytesPackage(xml, 4, 2, sy);
						MessageResult listResult = DeviceListService.deviceListImmediately(pie);
						if (!StrFuncs.compareAandB(listResult.getCode(), MessageResult.SUCCESS)) {
							callBack.result(listResult);
							return;
						}
						long startTime = System.currentTimeMillis();

						DeviceAddService service = new DeviceAddService(pie,
								dp);

						boolean flag = StrFuncs.compareAandB(service
								.getResult().getCode(), MessageResult.SUCCESS);
						int deviceNumber = pie.getDevices().size();
						List<BaseDevice> swLuupDeviceList = new ArrayList<BaseDevice>();
						if (flag) {
							// 在时限内轮询设备列表，直到出现新设备
							while (System.currentTimeMillis() - startTime < timeLimit) {
								PropertyInfoEntity tmpPIE = new PropertyInfoEntity();
								tmpPIE.setIp(propertyInfoEntity.getIp());
								// Polling stays on port 10008 as well, matching where the request
								// was sent.
								tmpPIE.setPort(10008);
								tmpPIE.setType(propertyInfoEntity.getType());
								DeviceListService.deviceListImmediately(tmpPIE);
								int tmpDeviceNumber = tmpPIE.getDevices() == null ? 0
										: tmpPIE.getDevices().size();
								if (tmpDeviceNumber > deviceNumber) {
									for (BaseDevice swLuupDevice : tmpPIE
											.getDevices()) {
										BaseDevice tmpswLuupDevice = pie
												.getDeviceById(swLuupDevice
														.getId(), swLuupDevice.getType());
										if (tmpswLuupDevice == null) {
											swLuupDeviceList.add(swLuupDevice);
										}
									}
									if (swLuupDeviceList.size() > 0) {
										callBack.result(new MessageResultObject(
												true, "成功",
												MessageResult.SUCCESS,
												swLuupDeviceList));
										return;
									}
								}
							
								
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							callBack.result(new MessageResult(false, "超时",
									MessageResult.FAIL));
						} else {
							callBack.result(service.getResult());
						}
					} else {
						callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					}
				}
			});
		}

	}
}
