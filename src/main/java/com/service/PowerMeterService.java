/*
 * Retrieves energy-meter readings for the current property from the remote platform and turns them
 * into a total or a chart grid. getPowerMeterList runs getPowerMeterListInner on the shared pool
 * and reports through a callback, while getTotalKWH makes the same request on the calling thread
 * and replaces the returned list with the sum of usedKwh. getRemoteParam builds the query with a
 * timestamp-salted MD5 password, and getRemotePowerMeterData GETs it, URL-decodes the reply and
 * parses it with PowerMeterHandler. createDataGrage arranges a list of readings into a
 * device-by-time matrix covering the last 24 hours, 30 days or 12 months. The constructor and
 * dealOperation handle a reply packet from a direct gateway connection in the same way.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.service.handler.PowerMeterHandler;
import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PowerMeterData;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pub.functions.DateFuncs;
import pub.functions.StrFuncs;
import pub.net.HttpClientHelper;
import pub.net.MessageResult;
import pub.net.MessageResultByte;
import pub.net.MessageResultObject;
import pub.net.XmlHelper;
import pub.type.DataGrage;

public final class PowerMeterService extends BaseSocketService
{
	private PropertyInfoEntity propertyInfoEntity;

	public PowerMeterService(PropertyInfoEntity propertyInfoEntity, Long timeOut,
			ComponentBytesPackage componentBytesPackage)
	{
		this.propertyInfoEntity = propertyInfoEntity;
		// Connects during construction using the property's ip and port, so the entity must be
		// non-null.
		connect(this.propertyInfoEntity.getIp(), this.propertyInfoEntity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage slipPackage)
	{
		String xml = slipPackage.getBody();
		if (StrFuncs.isEmpty(xml))
		{
			// Unlike the parse-failure path below, an empty body also closes the channel.
			this.setResult(new MessageResult(false, "请求不成功"));
			channel.close();// 关闭网络
			return;
		}

		PowerMeterHandler powerMeterHandler = new PowerMeterHandler();
		boolean flag = XmlHelper.readXml(xml, powerMeterHandler);
		if (flag)
		{
			this.setResult(new MessageResultObject(true, "成功", MessageResult.SUCCESS, powerMeterHandler.getDevicePowerMeters()));
		} else
		{
			this.setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
		}
	}

	/**
	 * 远程的能耗数据服务
	 * 
	 * @param url
	 * @return
	 */
	public static MessageResult getRemotePowerMeterData(String url)
	{
		// Returned unchanged only if the GET call throws before assigning a result.
		MessageResult messageResult = new MessageResult(false, "失败", MessageResult.FAIL);
		String uri = "http://" + SWRequestData.getRemoteIpPort() + url;
		LogUtil.e("请求能耗数据URL：" + uri);

		try
		{
			// Uses GET, with every parameter already in the URL.
			messageResult = HttpClientHelper.goJavaURLGetByte(uri, true);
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

			PowerMeterHandler powerMeterHandler = new PowerMeterHandler();
			boolean xmlFlag = XmlHelper.readXml(xml, powerMeterHandler);

			// Set before branching so a parse failure returns a false flag; success replaces the
			// object with a MessageResultObject.
			messageResult.setFlag(xmlFlag);
			if (xmlFlag)
			{
				messageResult = new MessageResultObject(true, "成功", MessageResult.SUCCESS, powerMeterHandler.getDevicePowerMeters());
			} else
			{
				messageResult.setDesc("读取xml失败");
				messageResult.setCode(MessageResult.FAIL);
			}
		} catch (IOException e)
		{
			messageResult.setFlag(false);
			messageResult.setDesc("网络故障,暂时连接不上");
			messageResult.setCode(MessageResult.FAIL);
			e.printStackTrace();
		}
		return messageResult;
	}

	@SuppressWarnings("unused")
	private static String getXml(PropertyInfoEntity propertyInfoEntity, Map queryData)
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("<P ");
		Object type = queryData.get("dataType");
		if (type != null)
		{
			stringBuffer.append("type=\"" + type + "\"");
		}
		stringBuffer.append(">");

		stringBuffer.append("<D ");
		Object id = queryData.get("deviceId");
		if (id != null)
		{
			stringBuffer.append("id=\"" + id + "\"");
		}
		Object n = queryData.get("deviceName");
		if (n != null)
		{
			stringBuffer.append(" n=\"" + n + "\"");
		}
		Object rid = queryData.get("roomId");
		if (rid != null)
		{
			stringBuffer.append(" rid=\"" + rid + "\"");
		}
		stringBuffer.append("/>");

		stringBuffer.append("<T");
		Object begin = queryData.get("beginTime");
		if (begin != null)
		{
			stringBuffer.append(" begin=\"" + begin + "\"");
		}
		Object end = queryData.get("endTime");
		if (end != null)
		{
			stringBuffer.append(" end=\"" + end + "\"");
		}
		stringBuffer.append("/>");
		stringBuffer.append("</P>");
		return stringBuffer.toString();
	}

	private static String getPwd(String sy)
	{
		MD5 md5 = new MD5();
		// Digest of the timestamp text followed by the stored password; the caller sends the same
		// sy so the server can recompute it.
		return md5.getMD5ofStr(sy + SWRequestData.getPwd());
	}

	/**
	 * 远程服务的请求参数
	 * 
	 * @param propertyInfoEntity
	 * @param queryData
	 * @return
	 */
	private static String getRemoteParam(PropertyInfoEntity propertyInfoEntity, Map queryData)
	{
		StringBuffer stringBuffer = new StringBuffer();

		// Milliseconds since the epoch, sent as data.sy and used as the hash salt.
		String sy = String.valueOf(System.currentTimeMillis());
		String pwd = getPwd(sy);

		stringBuffer.append("data.u=" + SWRequestData.getUserName()).append("&data.pwd=" + pwd)
				.append("&data.sy=" + sy).append("&data.pid=" + propertyInfoEntity.getPropertyCode())
		// 物业码
		;
		// Each optional key is appended only when queryData holds it, so absent keys are left out
		// rather than sent empty; e.g. {dataType=1, deviceId=7} adds &dataType=1&data.deviceId=7.
		Object type = queryData.get("dataType");
		if (type != null)
		{// dataType
			stringBuffer.append("&dataType=" + type);
		}

		Object roomName = queryData.get("roomName");
		if (roomName != null)
		{
			stringBuffer.append("&data.roomName=" + roomName);
		}
		Object devID = queryData.get("deviceId");
		if (devID != null)
		{
			stringBuffer.append("&data.deviceId=" + devID);
		}

		Object deviceName = queryData.get("deviceName");
		if (deviceName != null)
		{
			stringBuffer.append("&data.deviceName=" + deviceName);
		}
		Object begin = queryData.get("beginTime");
		if (begin != null)
		{
			stringBuffer.append("&data.beginTime=" + begin);
		}
		Object end = queryData.get("endTime");
		if (end != null)
		{
			stringBuffer.append("&data.endTime=" + end);
		}

		return stringBuffer.toString();
	}

	public static void getPowerMeterList(final Map<String, String> queryData, final MessageCallBack callBack)
	{
		ThreadsPool.executorService.submit(new Runnable()
		{

			@Override
			public void run()
			{
				MessageResult messageResult = getPowerMeterListInner(queryData);
				callBack.result(messageResult);
			}
		});
	}

	private static MessageResult getPowerMeterListInner(Map<String, String> queryData)
	{
		// Requires a current property; its property code goes in as data.pid.
		String parm = getRemoteParam(SWRequestData.getCurrentPropertyInfoEntity(), queryData);
		String url = SWRequestData.remotePowerMeterUrl + "?" + parm;
		return PowerMeterService.getRemotePowerMeterData(url);
	}

	/**
	 * 总能耗度数 远程服务时：本方法把getPowerMeterList返回的所有的usedKwh加起来，设置回去
	 * 
	 * @param queryData
	 *            远程服务器参数
	 * @return
	 */
	public static MessageResult getTotalKWH(Map<String, String> queryData)
	{
		// Runs the request on the calling thread, unlike getPowerMeterList.
		MessageResult messageResult = getPowerMeterListInner(queryData);
		// Failures, whether network, parse or non-success code, are returned untouched with no
		// total.
		if (StrFuncs.compareAandB(messageResult.getCode(), MessageResult.SUCCESS)
				&& messageResult instanceof MessageResultObject)
		{
			MessageResultObject messageResultObject = (MessageResultObject) messageResult;
			float kwh = 0.00f;
			@SuppressWarnings("unchecked")
			List<PowerMeterData> powerMeterDatas = (List<PowerMeterData>) messageResultObject.getReturnObject();
			Iterator<PowerMeterData> it = powerMeterDatas.iterator();
			while (it.hasNext())
			{
				PowerMeterData pmd = it.next();
				Float usedKwh = pmd.getUsedKwh();
				// Readings without usedKwh are skipped; e.g. 1.5, null and 2.0 sum to 3.5.
				if (usedKwh != null)
				{
					kwh += usedKwh;
				}
			}

			// The payload changes from a List<PowerMeterData> to a Float total, so callers must
			// read it as a number.
			messageResultObject.setReturnObject(kwh);
		}
		return messageResult;
	}

	public static DataGrage createDataGrage(List<PowerMeterData> listPowerMeter, String dataType)
	{
		DataGrage dataGrage = new DataGrage();

		// Groups readings by device id; each group becomes one row of the grid and one entry of y.
		Map<Long, List<PowerMeterData>> powerMeterMap = new HashMap<Long, List<PowerMeterData>>();
		Iterator<PowerMeterData> it = listPowerMeter.iterator();
		while (it.hasNext())
		{
			PowerMeterData p = it.next();
			List<PowerMeterData> list = powerMeterMap.get(p.getDeviceId());
			if (list == null)
			{
				list = new ArrayList<PowerMeterData>();
				powerMeterMap.put(p.getDeviceId(), list);
			}
			list.add(p);
		}

		if (powerMeterMap.size() < 1)
		{
			// An input with no readings yields null rather than an empty grid.
			dataGrage = null;
		} else
		{
			int sizeY = powerMeterMap.size();
			String[] y = new String[sizeY];

			PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

			// Keys are captured once so that entry i of y and row i of data describe the same
			// device; HashMap iteration decides the row order.
			Object[] keys = powerMeterMap.keySet().toArray();
			for (int i = 0; i < sizeY; i++)
			{
				Object o = keys[i];
				// The key is converted through its text to an Integer for the lookup in the
				// current property.
				BaseDevice d = propertyInfoEntity.getDeviceById(Integer.valueOf(o.toString()));
				if (d != null)
				{
					y[i] = d.getName();
				} else
				{
					y[i] = o.toString();// 没有在物业中找到这个设备，只能显示设备ID了
				}

			}

			int sizeX = 0;
			String[] x = null;

			// Every column is counted back from this one moment, so labels and lookup keys agree.
			Date st = new Date();// 当前时间

			Map<String, Integer> xMap = new HashMap<String, Integer>();

			Date date = null;
			// dataType 1 gives 24 hourly columns ending at the current hour; i = 23 fills column 0
			// with the hour 23 hours ago and i = 0 fills column 23 with now.
			if (StrFuncs.compareAandB(dataType, "1"))
			{
				sizeX = 24;
				x = new String[sizeX];
				for (int i = sizeX - 1; i >= 0; i--)
				{
					date = DateFuncs.addHour(st, -i);
					x[sizeX - (i + 1)] = DateFuncs.dateTimeToStr(date, "dd日HH时");

					// The key dd HH is five characters, matching the last five of a createTime cut
					// to 13 characters when it begins yyyy-MM-dd HH.
					xMap.put(DateFuncs.dateTimeToStr(date, "dd HH"), sizeX - (i + 1));
				}
			} else if (StrFuncs.compareAandB(dataType, "2"))
			{// 显示30天的数据
				sizeX = 30;
				x = new String[sizeX];
				for (int i = sizeX - 1; i >= 0; i--)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(st);
					calendar.add(Calendar.DAY_OF_MONTH, -i);
					date = calendar.getTime();
					x[sizeX - (i + 1)] = DateFuncs.dateTimeToStr(date, "MM月dd日");
					// The key MM-dd matches the last five of the first ten characters of a
					// yyyy-MM-dd time.
					xMap.put(DateFuncs.dateTimeToStr(date, "MM-dd"), sizeX - (i + 1));
				}
			} else
			{// 显示12个月的数据
				// Any other dataType, including null, falls through to 12 monthly columns.
				sizeX = 12;
				x = new String[sizeX];
				for (int i = sizeX - 1; i >= 0; i--)
				{
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(st);
					calendar.add(Calendar.MONTH, -i);
					date = calendar.getTime();
					x[sizeX - (i + 1)] = DateFuncs.dateTimeToStr(date, "yy年MM月");
					// The key yy-MM matches the last five of the first seven characters of a
					// yyyy-MM time.
					xMap.put(DateFuncs.dateTimeToStr(date, "yy-MM"), sizeX - (i + 1));
				}
			}

			// Cells with no matching reading stay 0.0.
			double[][] data = new double[sizeY][sizeX];// 最后用于显示的数据

			for (int i = 0; i < sizeY; i++)
			{
				Object o = keys[i];
				List<PowerMeterData> list = powerMeterMap.get(o);
				data[i] = new double[sizeX];
				it = list.iterator();
				while (it.hasNext())
				{
					PowerMeterData p = it.next();
					String dd = p.getCreateTime();
					if (StrFuncs.isEmpty(dd))
					{
						continue;
					}
					int ddlen = dd.length();
					// Times shorter than the prefix the mode needs, 13, 10 or 7 characters, are
					// skipped.
					if (ddlen >= (StrFuncs.compareAandB(dataType, "1") ? 13 : StrFuncs.compareAandB(dataType, "2") ? 10 : 7))
					{
						if (StrFuncs.compareAandB(dataType, "1"))
						{
							dd = dd.substring(0, 13);
							ddlen = 13;
						} else if (StrFuncs.compareAandB(dataType, "2"))
						{
							dd = dd.substring(0, 10);
							ddlen = 10;
						} else
						{
							dd = dd.substring(0, 7);
							ddlen = 7;
						}
					} else
					{
						continue;
					}
					// The last five characters of the cut prefix form the xMap key.
					String lenIndex = dd.substring(ddlen - 5, ddlen);
					Integer xIndex = xMap.get(lenIndex);
					// Readings falling outside the window have no column and are dropped.
					if (xIndex != null)
					{
						// A later reading for the same device and column overwrites the earlier
						// value instead of adding to it.
						data[i][xIndex] = p.getUsedKwh();
					}
				}
			}

			dataGrage.setData(data);
			dataGrage.setX(x);// 设置X轴数据
			dataGrage.setY(y);// 设置Y的值
			// x holds sizeX column labels and y holds sizeY device names, matching the dimensions
			// of data.
			dataGrage.setxSize(sizeX);
			dataGrage.setySize(sizeY);
		}
		return dataGrage;
	}
}
