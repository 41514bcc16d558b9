/*
 * Activates an account and changes a password over HTTP, reporting each outcome through a
 * callback. Both public entry points take a map of string parameters keyed by name and do their
 * work on the shared thread pool. The keys are userName, oldPwd and newPwd, plus sy, mobile,
 * email, dpn and pName for activation. Activation sends everything as encoded query parameters to
 * the portal. A password change posts an XML element to the remote address from SWRequestData and
 * splits the decoded reply into a code and a description. The socket callback dealOperation does
 * nothing here.
 */
package com.service;

import com.beldelor.SlipBytesPackage;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;

public class ActivateService extends BaseSocketService{

	/**
	 * 激活账户的方法
	 * @param params
	 * @param callBack
	 */
	public static void activateAccount(final HashMap<String,String> params,final MessageCallBack callBack){
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				 // activate submits its own task, so this task finishes as soon as that second
				 // task is queued.
				 activate(params,callBack);
			}
		});
	}
	private static void activate(final HashMap<String,String> params,final MessageCallBack callBack) {
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				String u = params.get("userName");
				String sy = params.get("sy");
				String pwd = params.get("oldPwd");
				String nPwd = params.get("newPwd");
				String mobile = params.get("mobile");
				String email = params.get("email");
				String dpn = params.get("dpn");
				String pName = params.get("pName");
				try {
					// pName is re-read from its default-encoding bytes as UTF-8. When the platform
					// default is UTF-8, the value is unchanged.
					pName = new String(pName.getBytes(), "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				// For activation, sy comes from the caller's map rather than the clock. The old
				// password is sent as the MD5 of sy followed by it: sy 123 with oldPwd abc hashes
				// 123abc.
				pwd = MD5.StrToMd5(sy + pwd);
				
				// Every value except the hashed pwd passes through RegService.encode before it
				// goes into the query.
				String url = "http://portal.example:8090/homenet/security/userInfo!validAccount.action"
						+ "?u=" + RegService.encode(u) + "&sy=" + RegService.encode(sy) + "&pwd=" + pwd + "&npwd=" + RegService.encode(nPwd)
						+ "&mobile=" + RegService.encode(mobile) + "&email=" + RegService.encode(email) + "&dpn=" + RegService.encode(dpn) + "&pn=" + RegService.encode(pName);
				
				try {
					MessageResult result = HttpClientHelper.goJavaURLGetByte(url, true);
					callBack.result(result);
				}catch (IOException e) {
					callBack.result(new MessageResult(false, "网络连接失败", MessageResult.FAIL));
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void dealOperation(Channel channelContext, SlipBytesPackage bytesPackage) {
		
	}
	
	/**
	 * 修改密码的方法
	 * @param params
	 * @param callBack
	 */
	public static void modifyPwd(final HashMap<String,String> params,final MessageCallBack callBack){
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				callBack.result(modifyPwd(params));
			}
		});
	}
	
	
	/**
	 * 修改密码的方法
	 * @param params
	 * @return
	 */
	private static MessageResult modifyPwd(HashMap<String,String> params) {
		String userName = params.get("userName");
		String oldPwd = params.get("oldPwd");
		String newPwd = params.get("newPwd");
		long sy = System.currentTimeMillis();
		
		// Here sy is the current time. Only the old password is hashed, while the new one is sent
		// XML-escaped but unhashed.
		oldPwd=MD5.StrToMd5(sy+oldPwd);
		String xml = "<C u=\""+DeviceEditOrDeleteService.escapeXml(userName)+"\" sy=\""+sy+"\" oldPwd=\""+oldPwd+"\" newPwd=\""+DeviceEditOrDeleteService.escapeXml(newPwd)+"\"/>";
		String url = "http://"+ SWRequestData.getRemoteIpPort() +"/security/userInfo!modifyPassword.action";
		LogUtil.e("修改密码地址："+url);
		MessageResult result = new MessageResult(false, "失败", MessageResult.FAIL);
		try {
			result = HttpClientHelper.goJavaURLPostByte(url, xml.getBytes(), true);
			
			// A failed post keeps the helper's result and only replaces its description.
			if (!result.isFlag()) {
				result.setDesc("网链接失败");
			}else {
				MessageResultByte resultByte = (MessageResultByte) result;
				String body = new String(resultByte.getData());
				try {
					
					body = URLDecoder.decode(body, "utf-8");
					LogUtil.e("返回body："+body);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// The decoded body is split on single spaces: the first piece becomes the code and
				// the second, if present, the description. For example, "0000 ok" gives the code
				// 0000 and the description ok, and any later pieces are ignored.
				String[] strings = body.split(" ");
				for (String str : strings) {
					LogUtil.e("body: "+str);
				}
				if (strings != null && strings.length > 0) {
					result.setCode(strings[0]);
					if (strings.length > 1) {
						result.setDesc(strings[1]);
					}
				}
			}
		} catch (IOException e) { 
			// When the post throws, result still holds the default, which is marked failed with
			// the FAIL code.
			result.setFlag(false);
			result.setDesc("网络故障,暂时连接不上");
			result.setCode(MessageResult.FAIL);
			e.printStackTrace();
		}
		return result;
	}
}
