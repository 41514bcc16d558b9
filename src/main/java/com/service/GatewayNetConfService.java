/*
 * Sends Wi-Fi settings, an SSID and a password, to the gateway over its socket and reports whether
 * the gateway accepted them. sendNetConfToGateway queues a pool task that builds a signed XML
 * request and creates the service, which connects in its constructor. The task then passes
 * getResult to the callback, while dealOperation decides success from the reply body and stores
 * its verdict with setResult.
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

import java.util.HashMap;

import pub.net.MessageResult;

/**
 * <p>
 * 网关联网配置服务
 * </p>
 */
public class GatewayNetConfService extends BaseSocketService {

	public GatewayNetConfService(PropertyInfoEntity entity, Long timeOut, ComponentBytesPackage componentBytesPackage) {
		connect(entity.getIp(), entity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
		String body = bytesPackage.getBody();
		// Any body containing 0000 counts as success. Otherwise its first four characters become
		// the result code and the channel is closed.
		if (body.contains("0000")) {
			setResult(new MessageResult(true, "配置成功", MessageResult.SUCCESS));
		} else {
			setResult(new MessageResult(false, "配置失败", body.substring(0, 4)));
			channel.close();
		}
	}

	private static ComponentBytesPackage createBytesPackage(HashMap<String, String> params) {
		String ssid = escapeXml(params.get("SSID"));
		String wifiPwd = escapeXml(params.get("wifiPwd"));

		long sy = System.currentTimeMillis();
		String userName = SWRequestData.getUserName();
		String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());

		// The SSID goes in pnumber and the Wi-Fi password in cvalue, both escaped because they are
		// user text inside double-quoted attributes. pwd is MD5 of the timestamp sy followed by
		// the stored password.
		String xml = "<C u=\"" + userName + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqConfigWifi\" pnumber=\"" + ssid + "\" cvalue=\"" + wifiPwd + "\" />";
		LogUtil.e("网关网络配置XML： " + xml);

		return new ComponentBytesPackage(xml, 4, 2, System.currentTimeMillis());
	}

	// 转义xml属性值
	private static String escapeXml(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 发送配置给网关
	 */
	public static void sendNetConfToGateway(final HashMap<String, String> params, final MessageCallBack callBack) {
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
				// With no current property there is no ip or port to connect to, so a plain
				// failure is reported instead.
				if (propertyInfoEntity != null) {
					GatewayNetConfService gateWayConf = new GatewayNetConfService(propertyInfoEntity, 10000L, createBytesPackage(params));
					callBack.result(gateWayConf.getResult());
				} else {
					callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
				}
			}
		});
	}


}
