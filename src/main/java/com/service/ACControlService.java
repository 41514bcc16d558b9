/*
 * Sends a device control command (device id, service id, command id and value) to the current
 * property over a socket and reports the reply through a callback. In demo mode, deviceOperation
 * returns an immediate success on the caller's thread. Otherwise it runs on the shared pool,
 * builds the XML through createXml and createBytesPackage, and constructs the service, which
 * connects and sends in its constructor. dealOperation turns the reply body into the result the
 * callback receives.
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

public class ACControlService extends BaseSocketService{
	public ACControlService(PropertyInfoEntity info,Long timeOut,ComponentBytesPackage byteP) {
		super();
		LogUtil.e("AC风力控制connect前信息："+info.getIp()+info.getPort()+timeOut+byteP);
		this.connect(info.getIp(),info.getPort(),timeOut, byteP);
	}
	@Override
	public void dealOperation(Channel channelContext,
			SlipBytesPackage bytesPackage) {
		String responseStr = bytesPackage.getBody();
		// Success only needs 0000 somewhere in the body. A null body is reported as a failure with
		// a null code; any other body becomes the failure code as a whole.
		if (responseStr!=null && responseStr.indexOf("0000")!=-1) 
			setResult(new MessageResult(true, "成功", MessageResult.SUCCESS));
		else 
			setResult(new MessageResult(false, "执行失败", responseStr));
	}

	/**
	 * 生成中控协议的XML数据
	 */
	private static String createXml(String pid,String gwCode,int gdid,int serviceId,int cid,String v){
		
		// The password is the MD5 of sy followed by the stored password, and sy travels in the
		// same element, so each command carries a hash bound to its own timestamp.
		long sy = System.currentTimeMillis();
		MD5 md5 = new MD5();
		String key = md5.getMD5ofStr(sy + SWRequestData.getPwd());
		
		// gdid, serviceId and cid are written as the attributes id, s and cid, and v is inserted
		// as given.
		String xml = "<C u=\""+SWRequestData.getUserName()+"\" sy=\""+sy+"\" pwd=\""+key+"\" id=\""+gdid+"\"" +
				" s=\""+serviceId+"\" cid=\""+cid+"\" v=\""+v+"\"/>";

		LogUtil.e("AC风力控制XML："+xml);
		return xml;
	}
	
	private static ComponentBytesPackage createBytesPackage(String pid,String gwCode,int gdid,int serviceId,int cid,String v){
		String dataStr = createXml(pid, gwCode, gdid, serviceId, cid, v);
		return new ComponentBytesPackage(dataStr, 4, 4, System.currentTimeMillis());
	}


	public static void deviceOperation(final String gwCode,final int gdid,final int serviceId,final int cid,final String v,final MessageCallBack callBack){
		
		// Demo mode never opens a connection and reports success synchronously, so the callback
		// runs on the calling thread before deviceOperation returns.
		if (SWRequestData.getUseMode() == PropertyInfoEntity.Type.DemoModeType) {
			callBack.result(new MessageResult(true, "", MessageResult.SUCCESS));
		}else {
			ThreadsPool.executorService.submit(new Runnable() {
				@Override
				public void run() {
					PropertyInfoEntity info = SWRequestData.getCurrentPropertyInfoEntity();
					// With no current property, the callback receives a failure without any
					// network work.
					if (info != null) {
						ACControlService acControlService = new ACControlService(info,10000L,createBytesPackage(info.getPropertyCode(), gwCode, gdid, serviceId, cid, v));
						callBack.result(acControlService.getResult());
					} else {
						callBack.result(new MessageResult(false, "失败", MessageResult.FAIL));
					}
				}
			});
		}
	}
}
