/*
 * Fetches log records for the current property, either from the local gateway over a socket or
 * from the remote platform over HTTP, depending on the property's type. getLogDatasList queues
 * getLogDatasInner on the shared thread pool and passes the MessageResult to the callback. On the
 * local path a LogService object is built per request: its constructor connects and sends the
 * packet, and dealOperation stores its outcome with setResult, which getLogDatasInner reads back
 * through getResult. Both paths parse the XML with LogHandler and, on success, wrap getLogDatas()
 * in a MessageResultObject with code SUCCESS.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.service.handler.LogHandler;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import pub.functions.StrFuncs;
import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;
import pub.net.XmlHelper;

public class LogService extends BaseSocketService
{
	/**
	 * Target gateway; its ip and port are used for the socket connection.
	 */
	private PropertyInfoEntity propertyInfoEntity;

	public LogService(PropertyInfoEntity propertyInfoEntity, Long timeOut,
			ComponentBytesPackage componentBytesPackage)
	{
		this.propertyInfoEntity = propertyInfoEntity;
		// Connecting happens in the constructor, so propertyInfoEntity must be non-null and the
		// request is already sent once construction returns.
		connect(this.propertyInfoEntity.getIp(), this.propertyInfoEntity.getPort(), timeOut, componentBytesPackage);

	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage slipPackage)
	{
		String xml = slipPackage.getBody();
		// An empty body gives a false result, with no FAIL code set explicitly.
		if (StrFuncs.isEmpty(xml))
		{
			this.setResult(new MessageResult(false, "失败"));
			return;
		}
		LogHandler logHandler = new LogHandler();
		boolean flag = XmlHelper.readXml(xml, logHandler);
		if (flag)
		{
			this.setResult(new MessageResultObject(true, "成功", MessageResult.SUCCESS, logHandler.getLogDatas()));
		} else
		{
			this.setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
		}
	}

	public static MessageResult getRemoteLog(String url)
	{
		MessageResult messageResult = new MessageResult(false, "失败", MessageResult.FAIL);
		// url already holds the path and query string, as built by getLogDatasInner; only the
		// scheme and the remote host:port are added.
		String uri = "http://" + SWRequestData.getRemoteIpPort() + url;

		try
		{
			// Posts with no body, since every parameter travels in the query string.
			messageResult = HttpClientHelper.goJavaURLPostByte(uri, null, true);
			if (!messageResult.isFlag())
			{
				messageResult.setDesc("网链接失败");
				return messageResult;
			}
			MessageResultByte resultByte = (MessageResultByte) messageResult;
			String xml = new String(resultByte.getData());
			try
			{
				xml = URLDecoder.decode(xml, "utf-8");
			} catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}

			LogHandler logHandler = new LogHandler();
			boolean xmlFlag = XmlHelper.readXml(xml, logHandler);
			// Set before branching so the parse-failure branch returns a false flag; the success
			// branch replaces the object entirely.
			messageResult.setFlag(xmlFlag);
			if (xmlFlag)
			{
				messageResult = new MessageResultObject(true, "成功", MessageResult.SUCCESS, logHandler.getLogDatas());
			} else
			{
				messageResult.setDesc("读取xml失败");
				messageResult.setCode(MessageResult.FAIL);
			}
		} catch (IOException e)
		{
			// If the post itself threw, this updates the initial failure result created above.
			messageResult.setFlag(false);
			messageResult.setDesc("网络故障,暂时连接不上");
			messageResult.setCode(MessageResult.FAIL);
			e.printStackTrace();
		}
		return messageResult;
	}

	private static MessageResult getLogDatasInner(Map<String, String> queryData)
	{
		String dataType = StrFuncs.nvl(queryData.get("dataType"));
		String id = StrFuncs.nvl(queryData.get("id"));
		String n = StrFuncs.nvl(queryData.get("n"));
		String rid = StrFuncs.nvl(queryData.get("rid"));

		MessageResult messageResult = null;

		// Requires a current property; a null entity fails at the type check.
		PropertyInfoEntity entity = SWRequestData.getCurrentPropertyInfoEntity();
		long sy = System.currentTimeMillis();
		// A type that is neither local nor remote leaves messageResult null, and the callback
		// receives null.
		if (entity.getType() == PropertyInfoEntity.Type.LocalType)
		{// 请求本地的数据
			StringBuffer paramsXml = new StringBuffer();
			paramsXml.append("<P><param dataType=\"" + dataType + "\" id=\"" + id + "\" n=\"" + n + "\" rid=\"" + rid
					+ "\"/></P>");

			ComponentBytesPackage componentBytesPackage = new ComponentBytesPackage(paramsXml.toString(), 4, 0x1f, sy);
			LogService logService = new LogService(entity, 10 * 1000L, componentBytesPackage);
			messageResult = logService.getResult();
		} else if (entity.getType() == PropertyInfoEntity.Type.RemoteType)
		{// 请求远程的数据服务

			StringBuffer params = new StringBuffer();

			// Same signing as the property-list request: MD5 of the timestamp followed by the
			// stored password, with sy sent alongside.
			String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());

			params.append("data.u=" + SWRequestData.getUserName() + "&data.pwd=" + pwd + "&data.sy=" + sy);
			params.append("&dataType=" + dataType);
			params.append("&data.id=" + id + "&data.n=" + n + "&data.rid=" + rid);
			// Values are joined into the query without URL encoding.
			String url = "/outp/logData!queryHomeXml.action?" + params.toString();
			messageResult = LogService.getRemoteLog(url);
		}
		return messageResult;
	}

	public static void getLogDatasList(final Map<String, String> queryData, final MessageCallBack callBack)
	{
		// Returns at once; the callback runs later on a pool thread.
		ThreadsPool.executorService.submit(new Runnable()
		{

			@Override
			public void run()
			{
				MessageResult messageResult = LogService.getLogDatasInner(queryData);
				callBack.result(messageResult);
			}
		});
	}
}
