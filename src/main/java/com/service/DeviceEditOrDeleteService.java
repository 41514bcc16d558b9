/*
 * Sends edit, delete and abnormal-device delete requests to the current gateway and reports the
 * single reply through a MessageCallBack, with no polling. Requests are XML with a timestamp sy
 * and an MD5 of sy plus the stored password, and the constructor passes a caller-chosen timeout to
 * connect. dealOperation treats a body containing 0000 as success and otherwise uses its first
 * four characters as the failure code.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.GatewayUtil;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.LoginTypeUtil;

import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.MessageResult;

/**
 * 设备编辑及删除
 */
public class DeviceEditOrDeleteService extends BaseSocketService {

	/**
	 * overtime is handed to connect as its timeout; deviceEditOrDelete passes the caller's
	 * waitTime and delBadDevices a fixed 10000.
	 */
	public DeviceEditOrDeleteService(PropertyInfoEntity propertyInfoEntity,
                                     ComponentBytesPackage dp, Long overtime) {
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(),
				overtime, dp);
	}

	/**
	 * For example a reply of 1002 followed by text fails with code 1002.
	 */
	@Override
	public void dealOperation(Channel channel, SlipBytesPackage slipPackage) {
		String info = slipPackage.getBody();
		LogUtil.e("DeviceEditOrDeleteService---" + info);
		if (info.contains("0000")) {
			setResult(new MessageResult(true, "操作成功", MessageResult.SUCCESS));
		} else {
            String code = info.substring(0, 4);
            setResult(new MessageResult(false, "操作失败", code));
			channel.close();
		}

	}

	/**
	 * Same escaping as in DeviceAddService, turning & < > " ' into entities and returning null for
	 * null.
	 */
	static String escapeXml(String value) {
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

	/**
	 * 编辑或者删除设备
	 * @param param 数据参数
	 * @param action 操作，"ReqModifyInfo"编辑设备，"ReqDelDevice"删除设备
	 * @param waitTime 超时时间
	 * @param callBack 返回函数
	 */
	public static void deviceEditOrDelete(final Map<String, Object> param,
			final String action, final long waitTime,
			final MessageCallBack callBack) {
		// Only the two named actions are accepted; any other action fails at once on the caller's
		// thread with code 1111.
		if (StrFuncs.compareAandB(action, "ReqModifyInfo")
				|| StrFuncs.compareAandB(action, "ReqDelDevice")) {
			ThreadsPool.executorService.execute(new Runnable() {
				@Override
				public void run() {
					PropertyInfoEntity propertyInfoEntity = SWRequestData
							.getCurrentPropertyInfoEntity();
					if (propertyInfoEntity != null) {
						String pID = propertyInfoEntity.getPropertyCode();
						long sy = System.currentTimeMillis();
						String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
						String name = "";
						Object obj = param.get("name");
						if (obj != null) {
							name = escapeXml((String) obj);
						}
						String room = "";
						obj = param.get("room");
						if (obj != null) {
							room = escapeXml(obj.toString());
						}
						String did = "";
						obj = param.get("did");
						if (obj != null) {
							did = escapeXml(obj.toString());
						}

						// Both actions send name, room and did, each empty when its key is absent,
						// plus the gateway's property code as pid.
						String xml = "<C u=\"" + SWRequestData.getUserName()
								+ "\" sy=\"" + sy + "\" pwd=\"" + pwd
								+ "\" action=\"" + action + "\" name=\"" + name
								+ "\" room=\"" + room + "\" did=\"" + did
								+ "\" pid=\"" + pID + "\"/>";

						LogUtil.e("deviceEditOrDelete()--修改或删除设备XML：" + xml);

						ComponentBytesPackage dp = null;
						// Remote mode uses package argument 33 and local mode 2; either way the
						// target is the current entity's own address and port.
						if (LoginTypeUtil.isRemoteType()) {
							dp = new ComponentBytesPackage(xml, 4, 33, sy);
						} else {
							dp = new ComponentBytesPackage(xml, 4, 2, sy);
						}

						DeviceEditOrDeleteService service = new DeviceEditOrDeleteService(
								propertyInfoEntity, dp, waitTime);
						callBack.result(service.getResult());
					} else {
						callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					}
				}
			});
		} else {
			callBack.result(new MessageResult(false, "操作类型不正确", "1111"));
		}

	}

	/**
	 * 删除异常设备
	 * @param devicesID 设备ID
	 * @param callBack 返回函数
	 */
	public static void delBadDevices(final String devicesID,
			final MessageCallBack callBack) {
		// Unlike the other methods, the XML and timestamp are built on the caller's thread and the
		// current entity is read there too; the pool thread only sends.
		String userName = SWRequestData.getUserName();
		long sy = System.currentTimeMillis();
		String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
		String action = "ReqDelAbnormalSlave";
		String pid = GatewayUtil.getPropertyID();
		String did = escapeXml(devicesID);
		String xml = "";

		// pid is included only when GatewayUtil has a property ID.
		if (pid != null) {
			xml = "<C u=\"" + userName + "\" sy=\"" + sy + "\" pwd=\"" + pwd
					+ "\" action=\"" + action + "\" did=\"" + did
					+ "\" pid=\"" + pid + "\"/>";
		} else {
			xml = "<C u=\"" + userName + "\" sy=\"" + sy + "\" pwd=\"" + pwd
					+ "\" action=\"" + action + "\" did=\"" + did
					+ "\" />";
		}

		LogUtil.e("删除异常设备XML：" + xml);

		final ComponentBytesPackage dp = new ComponentBytesPackage(xml, 4, 2, sy);

		final PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

		ThreadsPool.executorService.execute(new Runnable() {
			@Override
			public void run() {
				// The null check runs inside the task, so this failure still arrives
				// asynchronously.
				if (propertyInfoEntity == null) {
					callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					return;
				}
				DeviceEditOrDeleteService service = new DeviceEditOrDeleteService(
						propertyInfoEntity, dp, 10000L);
				callBack.result(service.getResult());
			}
		});
	}
}
