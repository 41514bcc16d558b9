/*
 * Sends an air-conditioner configuration request for one slave device over a socket connection and
 * reports the outcome through a callback. configACDevices runs on the shared thread pool and looks
 * up the current property. It builds the XML command with createBytesPackage and then constructs
 * the service, whose constructor connects and sends at once. dealOperation turns the reply body
 * into the result that getResult later hands to the callback, and a reply without 0000 also closes
 * the channel.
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

import pub.net.MessageResult;

public class ACConfigService extends BaseSocketService{
	
	/**
	 * Connecting in the constructor makes every instance single-use: building one sends byteP to
	 * the property's ip and port with the given timeout.
	 */
	public ACConfigService(PropertyInfoEntity info,Long timeOut,ComponentBytesPackage byteP) {
		super();
		this.connect(info.getIp(),info.getPort(),timeOut, byteP);
	}

	@Override
	public void dealOperation(Channel channelContext, SlipBytesPackage bytesPackage) {
		String responseStr = bytesPackage.getBody();
		// Any body containing 0000 anywhere counts as success. On failure, the first four
		// characters of the body become the result code.
		if (responseStr.contains("0000")) {
			setResult(new MessageResult(true,"配置成功",MessageResult.SUCCESS));
		}else {
			setResult(new MessageResult(false,"配置失败",responseStr.substring(0,4)));
			channelContext.close();
		}
	}
	
	private static ComponentBytesPackage createBytesPackage(String id,String pnumber,String cvalue){
		// sy is the current time in milliseconds. The password sent is the MD5 of sy followed by
		// the stored password: sy 123 with password abc hashes the string 123abc. sy itself goes
		// into the XML, so the hash is tied to this request.
		long sy = System.currentTimeMillis();
		String userName = SWRequestData.getUserName(); 
		String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
		String pid = GatewayUtil.getPropertyID();
		String xml = "<C u=\"" + userName + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" action=\"ReqConfigSlave\" did=\"" + id
				+ "\" pnumber=\"" + pnumber + "\" cvalue=\"" + cvalue + "\" pid=\"" + pid + "\"/>";

		LogUtil.e("空调配置XML： "+xml);
		return new ComponentBytesPackage(xml, 4, 2, System.currentTimeMillis());
	}

	/**
	 * 空调配置的操作方法
	 * @param id  从设备的id
	 * @param pnumber    操作的参数
	 * @param cValue     配置的数值
	 * @param callBack   结果的回调函数
	 */
	public static void configACDevices(final String id,final String pnumber,final String cValue,final MessageCallBack callBack){
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
			  PropertyInfoEntity info = SWRequestData.getCurrentPropertyInfoEntity();
			  // With no current property, nothing is sent and the callback gets a failure result
			  // straight away.
			  if (info != null) {  
				ACConfigService configService = new ACConfigService(info, 10000L, createBytesPackage(id, pnumber, cValue));
				callBack.result(configService.getResult());  
				
				} else {
					callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
				}
			}
		});
		
	}
}
