/*
 * Fetches the gateway's device list with a ReqGetDevList request and parses the reply into a
 * PropertyInfoEntity. The entity passed to the constructor is the one ConfigeDataHandler fills, so
 * callers such as DeviceAddService read devices from the same object they passed in. deviceList
 * runs the fetch on the pool and reports through a callback.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.service.handler.ConfigeDataHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;

import org.xml.sax.helpers.DefaultHandler;

import pub.functions.StrFuncs;
import pub.net.MessageResult;
import pub.net.MessageResultObject;
import pub.net.XmlHelper;

/**
 * 设备列表
 */
public class DeviceListService extends BaseSocketService {
	private PropertyInfoEntity propertyInfoEntity;

	public DeviceListService(PropertyInfoEntity propertyInfoEntity,
							 ComponentBytesPackage dp) {
		this.propertyInfoEntity = propertyInfoEntity;
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), null,
				dp);
	}

	/**
	 * The body must contain 0000; its first four characters are dropped and the rest is parsed, so
	 * a body 0000<L/> parses <L/>. Success also needs the XML parse to succeed.
	 */
	@Override
	public void dealOperation(Channel channel, SlipBytesPackage slipPackage) {
		String body = slipPackage.getBody();
		if (body != null && body.indexOf("0000") != -1) {
			channel.close();
			String xml = body.substring(4);
			DefaultHandler defaultHandler = new ConfigeDataHandler(propertyInfoEntity);
			boolean flagXml = XmlHelper.readXml(xml, defaultHandler);
			if (flagXml) {
				setResult(new MessageResult(true, "成功", MessageResult.SUCCESS));
			} else {
				setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
			}
		} else {
			setResult(new MessageResult(false, "执行失败", body));
			channel.close();
		}
	}

	/**
	 * 获取设备列表，返回MessageResultObject类型，其中Object 就是PropertyInfoEntity
	 */
	public static MessageResult deviceListImmediately() {
		// Lists into a new entity with the current gateway's address and type, always on port
		// 10008 whatever the login mode.
		MessageResult result = null;
		PropertyInfoEntity propertyInfoEntity = SWRequestData
				.getCurrentPropertyInfoEntity();

		if (propertyInfoEntity != null) {
			PropertyInfoEntity tmpPIE = new PropertyInfoEntity();
			tmpPIE.setIp(propertyInfoEntity.getIp());
			tmpPIE.setPort(10008);
			tmpPIE.setType(propertyInfoEntity.getType());
			result = deviceListImmediately(tmpPIE);
		}else{
			result = new MessageResult(false, "失败", MessageResult.FAIL);
		}
		return result;
	}

	/**
	 * 获取设备列表，返回MessageResultObject类型，其中Object 就是PropertyInfoEntity
	 *
	 * @param propertyInfoEntity 目标网关信息
	 */
	public static MessageResult deviceListImmediately(
			PropertyInfoEntity propertyInfoEntity) {
		// On success the result wraps the given entity, now filled with devices; on failure the
		// service's own result is returned.
		long sy = System.currentTimeMillis();
		String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
		String xml = "<C u=\"" + SWRequestData.getUserName() + "\" sy=\"" + sy
				+ "\" pwd=\"" + pwd + "\" action=\"ReqGetDevList\" />";
		ComponentBytesPackage dp = new ComponentBytesPackage(xml, 4, 2, sy);
		DeviceListService service = new DeviceListService(propertyInfoEntity, dp);
		boolean flag = StrFuncs.compareAandB(service.getResult().getCode(),
				MessageResult.SUCCESS);
		return flag ? new MessageResultObject(true, "成功",
				MessageResult.SUCCESS, propertyInfoEntity) : service
				.getResult();
	}

	/**
	 * 获取设备列表
	 */
	public static void deviceList(final MessageCallBack callBack, final long timeLimit) {
		// The callback receives the result of the no-argument deviceListImmediately, run on a pool
		// thread.
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				MessageResult result = deviceListImmediately();
				callBack.result(result);
			}
		});
	}
}
