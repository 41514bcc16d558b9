/*
 * Manages the sub-accounts of the current property through HTTP calls to the portal: listing them,
 * setting which device types a sub-account may use, and deactivating one. Each public method first
 * computes the login credentials on the calling thread: the user name, a timestamp sy, and the MD5
 * of sy plus the stored password. It then builds the request, does the network work on the shared
 * thread pool and reports a MessageResult to the callback. Every method reads the current
 * property's code, so a current property must be set before any of them is called.
 */
package com.service;

import android.text.TextUtils;

import com.service.handler.AccountHandlerPull;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.po.AccountInfo;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.StreamUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParserException;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;

public class AccountManageService {
	
	
	/**
	 * 获取当前账号下的所有子账号列表
	 * @param callBack 请求结果回调函数
	 */
	public static void getAllSubAccounts(final MessageCallBack callBack){
		// The credentials and URL are built before the task is submitted, so sy reflects the time
		// of the call rather than the time the request actually runs.
		long sy = System.currentTimeMillis();
		MD5 md5 = new MD5();
		final String pwd = md5.getMD5ofStr(sy+SWRequestData.getPwd());
		String userName = SWRequestData.getUserName();
		PropertyInfoEntity info = SWRequestData.getCurrentPropertyInfoEntity();
		// A current property must exist here, because its code is read directly and becomes the
		// pid parameter.
		String pCode = info.getPropertyCode();

		final String url = "http://portal.example:8090/homenet/security/propertyUserList.action"
					+ "?u=" + userName + "&sy=" + sy + "&pwd=" + pwd + "&pid=" + pCode;
		LogUtil.e("获取子账号列表URL："+url);
		
		ThreadsPool.executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The reply is raw bytes: a four-character status code followed by the XML
					// list. For example, 0000 followed by the XML splits into the code 0000 and
					// the XML after it.
					MessageResultByte result = (MessageResultByte) HttpClientHelper.goJavaURLGetByte(url, true);
					if (result != null) {
						byte[] data = result.getData();
						String strData = new String(data);
						String strCode = strData.substring(0, 4);
						String strXml = strData.substring(4);
						LogUtil.e("返回码："+strCode+"\nXML："+strXml);
						
						// Only code 0000 with non-empty XML is parsed. Any other code, or an empty
						// body, is reported with the flag true and the code noSubAccount.
						if (strCode.equals("0000") && !TextUtils.isEmpty(strXml)) {
		 
							AccountHandlerPull handler = new AccountHandlerPull();
							try {
								
								handler.parse(strXml);
								ArrayList<AccountInfo> listAccountInfos = handler.getAllAccountInfos();
								callBack.result(new MessageResultObject(true, "XML解析完成", MessageResult.SUCCESS, listAccountInfos) );  
							} catch (XmlPullParserException e) { 
								// On a parse error the flag stays true and the code is
								// xmlParseError, so callers must check the code and not just the
								// flag.
								callBack.result( new MessageResult(true, "XML解析出错","xmlParseError") );
							}
							
						}else{ 
							callBack.result( new MessageResult(true, "无子账号", "noSubAccount") );
						}
					}else {  
						// A null result and an IOException both map to a failure with the code
						// noNetwork.
						callBack.result(new MessageResult(false, "访问网络失败", "noNetwork"));
					}
				} catch (IOException e) { 
					callBack.result(new MessageResult(false, "访问网络失败", "noNetwork"));
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * 账号授权的方法
	 * @param userID 授权的用户id
	 * @param authorityList   授权的列表集合
	 * @param callBack  结果的回调函数
	 */
	public static void authority(final String userID,HashMap<String, Boolean> authorityList,final MessageCallBack callBack){
		final String url = "http://portal.example:8090/homenet/security/uploadUserPropertyType.action";
		final String encoding = "UTF-8";
		
		final long sy = System.currentTimeMillis();
		final String u = SWRequestData.getUserName();
		MD5 md5 = new MD5();
		final String pwd = md5.getMD5ofStr(sy + SWRequestData.getPwd());
		PropertyInfoEntity property = SWRequestData.getCurrentPropertyInfoEntity();
		final String pid = property.getPropertyCode();
		
		// Each flag is read once here, before the task runs, so later changes to authorityList do
		// not affect the request.
		final Boolean security = authorityList.get("security");
		final Boolean light = authorityList.get("light");
		final Boolean curtain = authorityList.get("curtain");
		final Boolean ac = authorityList.get("ac");
		final Boolean jiadian = authorityList.get("jiadian");
		ThreadsPool.executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httpPost = new HttpPost(url);
				
				// Repeated deviceTypeId pairs form a multi-valued form field. Each enabled group
				// adds its fixed set of ids, and disabled groups add nothing.
				ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
				
				pairs.add(new BasicNameValuePair("u", u));
				pairs.add(new BasicNameValuePair("sy", sy+""));
				pairs.add(new BasicNameValuePair("pwd", pwd));
				pairs.add(new BasicNameValuePair("pid", pid));
				pairs.add(new BasicNameValuePair("userId", userID));
				// security adds four ids at once and light adds two, while each of the other
				// groups adds one.
				if (security) {
					pairs.add(new BasicNameValuePair("deviceTypeId", "-1"));
					pairs.add(new BasicNameValuePair("deviceTypeId", "-3"));
					pairs.add(new BasicNameValuePair("deviceTypeId", "-7"));
					pairs.add(new BasicNameValuePair("deviceTypeId", "7"));
				}
				if (light) {
					pairs.add(new BasicNameValuePair("deviceTypeId", "3"));
					pairs.add(new BasicNameValuePair("deviceTypeId", "2"));
				}
				if (curtain) {
					pairs.add(new BasicNameValuePair("deviceTypeId", "8"));
				}
				if (ac) {
					pairs.add(new BasicNameValuePair("deviceTypeId", "5"));
				}
				if (jiadian) {
					pairs.add(new BasicNameValuePair("deviceTypeId", "-8"));
				}
				InputStream in = null;
				try{
					// The form body is URL-encoded as UTF-8.
					final HttpEntity entity = new UrlEncodedFormEntity(pairs, encoding);
					
					httpPost.setEntity(entity);
					HttpResponse httpResponse = httpClient.execute(httpPost);
					// Only HTTP 200 leads to reading the body. Any other status is reported as a
					// failure with the FAIL code.
					if (httpResponse.getStatusLine().getStatusCode() == 200) { 
						in = httpResponse.getEntity().getContent();
						
						byte[] data = StreamUtil.streamToByte(in);
						if (data != null) {
							String result = new String(data);
							// A body containing 0000 means success. Otherwise the flag stays true
							// with the code 7777 and the body appended to the description. A null
							// read from the stream gives the flag true with the code 8888.
							if (result.contains("0000")) {
								callBack.result(new MessageResult(true, "授权成功", MessageResult.SUCCESS));
							}else {
								callBack.result(new MessageResult(true, "授权失败："+result,"7777"));
							}
							LogUtil.e("权限管理结果："+result);
						}else {
							callBack.result(new MessageResult(true, "网络传输失败","8888"));
						}
					}else {
						callBack.result(new MessageResult(false, "网络连接失败",MessageResult.FAIL));
					}
				}catch(UnsupportedEncodingException e){ 
					e.printStackTrace();
				}catch(IOException e){
					callBack.result(new MessageResult(false, "网络连接失败",MessageResult.FAIL));
				}finally{
					// The response stream is closed in every case, whether the request succeeded
					// or threw.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * 让指定的用户失效
	 * @param userID
	 * @param callBack
	 */
	public static void inActiveAccount(String userID,final MessageCallBack callBack) {
		long sy = System.currentTimeMillis();
		final String u = SWRequestData.getUserName();
		MD5 md5 = new MD5();
		final String pwd = md5.getMD5ofStr(sy + SWRequestData.getPwd());
		PropertyInfoEntity property = SWRequestData.getCurrentPropertyInfoEntity();
		final String pid = property.getPropertyCode();
		
		// status is always 2 for this request, and userID is appended to the query as given.
		final String url = "http://portal.example:8090/homenet/security/userPropertyStatus.action"
							+ "?u=" + u + "&sy=" + sy + "&pwd=" + pwd + "&pid=" + pid + "&userId=" + userID + "&status=" + 2;
		
		LogUtil.e("让账户失效URL："+url);
		ThreadsPool.executorService.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The helper's result is passed through unchanged, so callers interpret its
					// flag and bytes themselves.
					callBack.result(HttpClientHelper.goJavaURLGetByte(url, true));
					
				} catch (IOException e) {
					callBack.result(new MessageResult(false, "网络连接失败", MessageResult.FAIL));
					e.printStackTrace();
				}
			}
		});
	}

}
