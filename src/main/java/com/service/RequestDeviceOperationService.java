/*
 * Sends one device control command for the current property to its controller over a socket and
 * reports success or failure through a callback. deviceOperation builds signed XML from the stored
 * user name and password, wraps it in a ComponentBytesPackage, and lets the constructor start the
 * exchange. dealOperation then turns the reply into the result that getResult returns. In demo
 * mode no request is made and success is reported at once.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import pub.net.MessageResult;

/**
 * 控制指令包
 */
public class RequestDeviceOperationService extends BaseSocketService {

	public RequestDeviceOperationService(PropertyInfoEntity propertyInfoEntity, Long timeOut, ComponentBytesPackage componentBytesPackage) {
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
		String body = bytesPackage.getBody();// 真实内容
		// Success only needs "0000" to appear somewhere in the body, not at its start; on failure
		// the raw body becomes the result code.
		if (body != null && body.indexOf("0000") != -1) {
			this.setResult(new MessageResult(true, "成功", MessageResult.SUCCESS));
		} else {
			this.setResult(new MessageResult(false, "执行失败", body));
		}
	}

	/**
	 * @param pid
	 *            物业id
	 * @param gwCode
	 *            网关码
	 * @param gdid
	 *            设备id
	 * @param serviceId
	 *            服务码
	 * @param cid
	 *            命令码
	 * @param v
	 *            命令值
	 * @return xml
	 */
	private static String createXml(String pid, String gwCode, int gdid, int serviceId, int cid, String v) {
		long sy = System.currentTimeMillis();// 系统时间
		MD5 md5 = new MD5();
		// Credentials come from SWRequestData rather than parameters, so they must be set before
		// any command is sent; the digest covers the timestamp followed by the password.
		String pwdMD5 = md5.getMD5ofStr(sy + SWRequestData.getPwd());
		return "<C pid=\"" + pid + "\" u=\"" + SWRequestData.getUserName() + "\" sy=\"" + sy + "\" pwd=\"" + pwdMD5 + "\" gw=\"" + gwCode + "\" id=\"" + gdid + "\" s=\"" + serviceId + "\" cid=\"" + cid
				+ "\" v=\"" + v + "\"/>";
	}

	/**
	 * @return XML包
	 */
	private static ComponentBytesPackage createBytesPackage(String pid, String gwCode, int gdid, int serviceId, int cid, String v) {
		String xml = createXml(pid, gwCode, gdid, serviceId, cid, v);
		LogUtil.e("XML:" + xml);
		// The timestamp given to the package is read from the clock again, separately from the one
		// inside the signed XML.
		return new ComponentBytesPackage(xml, 4, 4, System.currentTimeMillis());
	}

	/**
	 * 控制指令包
	 * 
	 * @param gwCode
	 *            网关码
	 * @param gdid
	 *            设备id
	 * @param serviceId
	 *            服务码
	 * @param cid
	 *            命令码
	 * @param v
	 *            命令值
	 * @param callBack
	 *            回调函数
	 */
	public static void deviceOperation(final String gwCode, final int gdid, final int serviceId, final int cid, final String v, MessageCallBack callBack) {
		// Demo mode calls back synchronously on the caller's thread, while the real path calls
		// back from a pool thread; callBack is dereferenced on both paths, so it must be non-null.
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {// 体验模式
			// 此处做体验响应
			callBack.result(new MessageResult(true, "", MessageResult.SUCCESS));
		} else {// 本地模式和远程模式
				// 此处做真实响应
			ThreadsPool.executorService.submit(new Runnable() {

				@Override
				public void run() {
					// The current property is read when the task runs, not when the command was
					// issued, so a property change in between changes the target.
					PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

					if (propertyInfoEntity != null) {
						RequestDeviceOperationService deviceOperationService = new RequestDeviceOperationService(propertyInfoEntity, 10000l, createBytesPackage(propertyInfoEntity.getPropertyCode(), gwCode, gdid,
								serviceId, cid, v));
						LogUtil.e("物业ID：" + propertyInfoEntity.getPropertyCode());
						callBack.result(deviceOperationService.getResult());

					} else {
						// Without a current property no connection is attempted and a plain
						// failure is reported.
						callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					}

				}
			});
		}
	}
}
