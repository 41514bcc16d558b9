/*
 * Sends a user's fault report, and fetches that user's earlier reports, for the current property.
 * Both methods sign the request with a millisecond timestamp sy and MD5 of sy followed by the
 * remote password, and both read the property code from the current property. The network call
 * runs on the shared pool, so the methods return at once. Results reach the caller only through
 * callBack.result, invoked on the worker thread.
 */
package com.service;

import com.service.handler.FailureInfoHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.po.FailureInfo;
import com.solsato.smarthome.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;
import pub.net.XmlHelper;

/**
 * 故障反馈服务
 */
public class FailureFeedbackService {

	/**
	 * 故障反馈信息提交
	 *
	 * @throws IOException
	 */
	public static void submitFailureInfo(HashMap<String, String> requestData, final MessageCallBack callBack) throws IOException {

		// The credentials come from the requestData keys remoteUserName and remotePwd, and the
		// hash input is sy written as digits followed by that password.
		long sy = System.currentTimeMillis(); // 时间戳
		String userName = requestData.get("remoteUserName");
		String pwd = MD5.StrToMd5(sy + requestData.get("remotePwd")); // md5(时间戳+密码)

		// 获取项目编号
		PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
		String pid = propertyInfoEntity.getPropertyCode();

		// These free-text fields are escaped before going into double-quoted attributes, so a
		// quote typed by the user cannot end the attribute early.
		String failureInfo = escapeXml(requestData.get("failureInfo"));
		String name = escapeXml(requestData.get("userName"));
		String address = escapeXml(requestData.get("userAddress"));
		String phone = escapeXml(requestData.get("userPhone"));

		// 整xml
		String xml = "<C u=\"" + userName + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\" pid=\"" + pid + "\"  failureInfo=\"" + failureInfo + "\" " +
						"userName=\"" + name + "\" userAddress=\"" + address + "\" userPhone=\"" + phone + "\"/>";

		LogUtil.e("发送到服务器的反馈信息XML:" + xml);

		// The XML is built into UTF-8 bytes before the task is queued, so the worker thread only
		// does the POST.
		final byte[] data = xml.getBytes("UTF-8");

		final String url = "http://server.example:8090/" + SWRequestData.dbModul + "/outp/submitMessage.action";
		LogUtil.e("发送到服务器的反馈信息URL:" + url);
		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					MessageResult result = HttpClientHelper.goJavaURLPostByte(url, data, true);
					callBack.result(result);
					LogUtil.e("result: " + result);
				} catch (IOException e) {
					// A network IOException is still reported to the callback, with flag false and
					// code FAIL.
					callBack.result(new MessageResult(false, "网络连接失败", MessageResult.FAIL));
					e.printStackTrace();
				}
			}
		});

	}

	// 转义xml属性值
	private static String escapeXml(String value) {
		// The ampersand has to be replaced first; if it were replaced last, the &quot; made for a
		// quote in a"b would turn into &amp;quot;. A null value comes back as null, which string
		// concatenation then writes as the text null.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * 查询我的故障信息
	 *
	 * @throws UnsupportedEncodingException
	 */
	public static void queryMyFailureInfo(HashMap<String, String> requestData, final MessageCallBack callBack) throws UnsupportedEncodingException {
		long sy = System.currentTimeMillis(); // 时间戳
		String remoteUserName = requestData.get("remoteUserName");	// 账号
		String remotePwd = MD5.StrToMd5(sy + requestData.get("remotePwd")); // md5(时间戳+密码)

		// 获取项目编号
		PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
		String pid = propertyInfoEntity.getPropertyCode();

		String xml = "<C data.u=\"" + remoteUserName + "\" data.sy=\"" + sy + "\" data.pwd=\"" + remotePwd + "\" data.pid=\"" + pid + "\"/>";

		LogUtil.e("远程用户：" + remoteUserName);
		LogUtil.e("查询我的故障反馈XML：" + xml);

		// The query goes out as GET parameters carrying the same u, sy, pwd and pid values.
		final String urlForGet = "http://server.example:8090/" + SWRequestData.dbModul + "/outp/queryComplaintsMessageXml.action?data.u=" + remoteUserName + "&data.sy=" +
						sy + "&data.pwd=" + remotePwd + "&data.pid=" + pid;

		LogUtil.e("查询故障信息地址get：" + urlForGet);

		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				try {
					MessageResultByte result = (MessageResultByte) HttpClientHelper.goJavaURLGetByte(urlForGet, true);
					// 解析xml
					FailureInfoHandler handler = new FailureInfoHandler();
					// The reply bytes are turned into text with the platform default charset
					// before parsing.
					String xml = new String(result.getData());
					boolean flag = XmlHelper.readXml(xml, handler);
					if (flag) {
						ArrayList<FailureInfo> listFailureInfo = handler.getListFailureInfos();
						callBack.result(new MessageResultObject(true, "查询成功", MessageResult.SUCCESS, listFailureInfo));

					} else {
						// 解析失败的时候
						callBack.result(new MessageResultObject(true, "查询失败", MessageResult.FAIL, null));
					}
					LogUtil.e("查询我的故障信息result: " + new String(result.getData()));

				} catch (IOException e) {
					callBack.result(new MessageResult(false, "网络连接失败", MessageResult.FAIL));
					e.printStackTrace();
				}
			}
		});
	}

}
