/*
 * Fetches the property list a user may access from the cloud platform and appends it to the shared
 * SWRequestData.propertyInfoEntities list. The public initPropertyList queues the work on
 * ThreadsPool.executorService. That worker builds the URL, posts a timestamp-signed XML credential
 * element, URL-decodes the byte reply, checks its four-character status prefix and parses the rest
 * with PropertyListHandler. Every outcome, including a status or parse failure, reaches the
 * MessageCallBack on the pool thread.
 */
package com.service;

import com.service.handler.PropertyListHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.XmlHelper;

/**
 * 获取物业列表Service
 */
public final class GetPropertyListService
{

	/**
	 * Path appended after either the default host plus SWRequestData.dbModul or the caller-given
	 * host.
	 */
	private static String strUrl = "/security/configeDataInfo!userPropertyList.action";

	/**
	 * @param actionUrl
	 *            请求URL
	 * @param u
	 *            用户名
	 * @param pwd
	 *            密码
	 * @return
	 */
	private static MessageResult getPropertyList(String actionUrl, String u, String pwd)
	{
		// This one timestamp is both the salt of the digest and the sy attribute, so the server
		// can recompute the same hash.
		long sy = System.currentTimeMillis();
		MessageResult messageResult = null;
		try
		{
			MD5 md5 = new MD5();
			// The entered password is replaced by the MD5 of the timestamp text followed by pwd;
			// e.g. sy 123 and pwd abc hash the text 123abc.
			pwd = md5.getMD5ofStr(sy + pwd);
			StringBuilder params = new StringBuilder();
			params.append("<C u = \"" + u + "\" sy=\"" + sy + "\" pwd=\"" + pwd + "\"/>");
			// initPropertyList casts the reply to MessageResultByte only when its flag and code
			// report success.
			messageResult = HttpClientHelper.goJavaURLPostByte(actionUrl, params.toString().getBytes(), true);
		} catch (Exception e)
		{
			// Any exception becomes a false result, so callers get neither an exception nor null
			// from here.
			messageResult = new MessageResult(false, "失败");
			e.printStackTrace();
		}

		return messageResult;
	}

	/**
	 * Returns null when readXml reports a parse failure, letting the caller tell a bad document
	 * from an empty list.
	 */
	private static List<PropertyInfoEntity> getPropertyInfoEntities(String xml)
	{
		PropertyListHandler propertyHandler = new PropertyListHandler();
		boolean flag = XmlHelper.readXml(xml, propertyHandler);
		if (flag)
		{
			return propertyHandler.getPropertyInfoEntities();
		} else
		{
			return null;
		}
	}

	/**
	 * @param url
	 *            云平台地址
	 * @param u
	 * @param pwd
	 * @return
	 */
	private static MessageResult initPropertyList(String url, String u, String pwd)
	{
		if (url == null)
		{
			url = "http://smarthome.example:8090/" + SWRequestData.dbModul + strUrl;
		} else
		{
			url = "http://" + url + strUrl;
		}

		LogUtil.e("initPropertyList初始化物业列表URL：" + url);

		MessageResult messageResult = getPropertyList(url, u, pwd);
		// Only a successful transport result has its body inspected; any other result goes back
		// unchanged.
		if (messageResult.isFlag() && MessageResult.SUCCESS.equals(messageResult.getCode()))
		{
			MessageResultByte messageResultByte = (MessageResultByte) messageResult;
			String xml = new String(messageResultByte.getData());
			try
			{
				// If decoding fails the raw text is kept and processing continues.
				xml = URLDecoder.decode(xml, "utf-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// Assumes the decoded reply holds at least four characters, the status code.
			String flag = xml.substring(0, 4);
			if ("0000".equals(flag))
			{// 鉴权通过
				// Drops the status prefix so only the XML document reaches the parser.
				xml = xml.substring(4);
				LogUtil.e("返回的物业信息XML：" + xml);
				List<PropertyInfoEntity> list = getPropertyInfoEntities(xml);
				if (list == null)
				{
					// The flag stays true while the code becomes 1111, so callers must check the
					// code and not only isFlag.
					messageResult.setCode("1111");
					messageResult.setDesc("读xml失败");
				} else
				{
					if (list.size() < 1)
					{
						messageResult.setCode("1111");
						messageResult.setDesc("物业列表为空");
					} else
					{
						// Entries are appended and never replace earlier ones, so a second call
						// adds the same properties again.
						SWRequestData.propertyInfoEntities.addAll(list);
					}
				}
				if (list != null)
				{
					// addAll has already copied the element references, so clearing the local list
					// leaves the shared list intact.
					list.clear();
				}
			} else
			{// 鉴权不通过
				// On rejection the server's four-character status becomes the result code.
				messageResult.setCode(flag);
				messageResult.setDesc("鉴权不通过");
			}
		}
		return messageResult;
	}

	/**
	 * 初始话物业列表
	 * 
	 * @param url
	 *            可空，云平台地址
	 * @param u
	 * @param pwd
	 * @param callBack
	 */
	public static void initPropertyList(final String url, final String u, final String pwd,
			final MessageCallBack callBack)
	{
		// Returns at once; callBack must be non-null and is invoked later on a pool thread.
		ThreadsPool.executorService.submit(new Runnable()
		{

			@Override
			public void run()
			{
				MessageResult messageResult = initPropertyList(url, u, pwd);
				callBack.result(messageResult);
			}
		});
	}
}
