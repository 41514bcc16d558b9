/*
 * Triggers a scene on the current property's controller by sending a signed XML request over a
 * socket and reports the outcome through a callback; demo mode succeeds at once without a request.
 * sceneOperation reads the current property on a pool thread, builds the package, and returns the
 * result set by dealOperation.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;

import pub.net.MessageResult;

/**
 * 场景运行指令包
 */
public class RunSceneService extends BaseSocketService {

	public RunSceneService(PropertyInfoEntity propertyInfoEntity, Long timeOut, ComponentBytesPackage componentBytesPackage) {
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
		String body = bytesPackage.getBody();// 真实内容
		// Same rule as the device command service: "0000" anywhere in the body means success, and
		// anything else, including null, fails with the body as code.
		if (body != null && body.indexOf("0000") != -1) {
			this.setResult(new MessageResult(true, "成功", MessageResult.SUCCESS));
		} else {
			this.setResult(new MessageResult(false, "执行失败", body));
		}
	}

	/**
	 * @param pid
	 *            物业id
	 * @param gdid
	 *            id
	 * @param serviceId
	 *            服务码
	 * @return xml
	 */
	private static String createXml(String pid, int gdid, int serviceId) {
		long sy = System.currentTimeMillis();// 系统时间
		MD5 md5 = new MD5();
		String pwdMD5 = md5.getMD5ofStr(sy + SWRequestData.getPwd());
		// The scene id and service code go into the id and s attributes; the digest covers the
		// timestamp followed by the stored password.
		return "<C pid=\"" + pid + "\" u=\"" + SWRequestData.getUserName() + "\" sy=\"" + sy + "\" pwd=\"" + pwdMD5 + "\"  id=\"" + gdid + "\" s=\"" + serviceId + "\" />";
	}

	/**
	 * @return XML包
	 */
	private static ComponentBytesPackage createBytesPackage(String pid, int gdid, int serviceId) {
		String xml = createXml(pid, gdid, serviceId);
		// The package type comes from TypeOfServiceEmun.RunScene, not from the serviceId
		// parameter, which only travels inside the XML.
		return new ComponentBytesPackage(xml, 4, TypeOfServiceEmun.RunScene.serviceId(), System.currentTimeMillis());
	}

	/**
	 * @param gdid
	 *            id
	 * @param serviceId
	 *            服务码
	 * @param callBack
	 *            回调函数
	 */
	public static void sceneOperation(final int gdid, final int serviceId, MessageCallBack callBack) {
		// callBack is used on both paths, synchronously in demo mode and from a pool thread
		// otherwise, so it must not be null.
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {// 体验模式
			// 此处做体验响应
			callBack.result(new MessageResult(true, "", MessageResult.SUCCESS));
		} else {// 本地模式和远程模式
				// 此处做真实响应
			ThreadsPool.executorService.submit(new Runnable() {
				@Override
				public void run() {
					PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
					// With no current property no connection is made and a plain failure is
					// reported.
					if (propertyInfoEntity != null) {
						RunSceneService runSceneService = new RunSceneService(propertyInfoEntity, 10000l, createBytesPackage(propertyInfoEntity.getPropertyCode(), gdid, serviceId));
						callBack.result(runSceneService.getResult());
					} else {
						callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					}
				}
			});
		}
	}
}
