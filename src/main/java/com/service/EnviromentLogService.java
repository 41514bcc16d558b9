/*
 * Fetches logged environment readings and turns them into a chart grid. getEnviromentList queues a
 * pool task that builds a signed query from the caller's map. The task fetches XML from the remote
 * address, URL-decodes it, parses it with EnviromentLogHandler and hands the MessageResult to the
 * callback on that worker thread. The socket path, made of the constructor and dealOperation,
 * parses a reply body with the same handler. createDataGrage groups parsed logs by device into
 * rows and places each value in a time slot covering the last 24 hours, 30 days or 12 months.
 */
package com.service;

import com.beldelor.ComponentBytesPackage;
import com.beldelor.SlipBytesPackage;
import com.service.handler.EnviromentLogHandler;
import com.sw.luupdevice.BaseDevice;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.ThreadsPool;
import com.sw.uiluupdevice.EnviromentLog;
import com.util.MD5;
import com.util.MessageCallBack;
import com.solsato.smarthome.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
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

public class EnviromentLogService extends BaseSocketService {
	private PropertyInfoEntity propertyInfoEntity;

	/**
	 * Calls connect during construction with the property's ip and port, passing timeOut and the
	 * package through unchanged.
	 */
	public EnviromentLogService(PropertyInfoEntity propertyInfoEntity, Long timeOut, ComponentBytesPackage componentBytesPackage) {
		this.propertyInfoEntity = propertyInfoEntity;
		connect(propertyInfoEntity.getIp(), propertyInfoEntity.getPort(), timeOut, componentBytesPackage);
	}

	@Override
	public void dealOperation(Channel channel, SlipBytesPackage bytesPackage) {
		String body = bytesPackage.getBody();
		// An empty body ends the exchange with a failure result and a closed channel. Otherwise
		// the body is parsed, and the handler's log list becomes the result object.
		if (StrFuncs.isEmpty(body)) {
			setResult(new MessageResult(false, "请求不成功"));
			channel.close();
		} else {
			EnviromentLogHandler handler = new EnviromentLogHandler();
			boolean flagXml = XmlHelper.readXml(body, handler);
			if (flagXml) {
				setResult(new MessageResultObject(true, "成功", MessageResult.SUCCESS, handler.getEnviromentLogs()));
			} else {
				setResult(new MessageResult(false, "读取xml失败", MessageResult.FAIL));
			}
		}
	}

	private static MessageResult getRemoteEnviromentLogData(String url) {

		MessageResult result = new MessageResult(false, "失败", MessageResult.FAIL);
		url = "http://" + SWRequestData.getRemoteIpPort() + url;
		LogUtil.e("远程请求环境数据地址：" + url);

		try {
			result = HttpClientHelper.goJavaURLGetByte(url, true);
			if (!result.isFlag()) {
				result.setDesc("网链接失败");
				return result;
			}
			MessageResultByte resultByte = (MessageResultByte) result;
			// The bytes become text with the platform default charset and are then URL-decoded as
			// UTF-8. If decoding fails, only the stack trace is printed and the undecoded body is
			// parsed.
			String body = new String(resultByte.getData());
			try {
				body = URLDecoder.decode(body, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			EnviromentLogHandler handler = new EnviromentLogHandler();
			boolean flagXml = XmlHelper.readXml(body, handler);
			result.setFlag(flagXml);
			if (flagXml) {
				result = new MessageResultObject(true, "成功", MessageResult.SUCCESS, handler.getEnviromentLogs());
			} else {
				result.setDesc("读取xml失败");
				result.setCode(MessageResult.FAIL);
			}

		} catch (Exception e) {
			// Any exception from the fetch, the cast or the parse ends up here and is reported as
			// a network fault on whichever result object was current.
			result.setFlag(false);
			result.setDesc("网络故障,暂时连接不上");
			result.setCode(MessageResult.FAIL);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Needs a current property, since its code is read without a null check. Every query field
	 * goes through nvl, so a missing key gives whatever nvl substitutes. The pwd sent is MD5 of
	 * the millisecond timestamp sy followed by the stored password, and sy travels next to it as
	 * data.sy; for example, sy 1000 with password abc hashes the text 1000abc.
	 */
	private static MessageResult getEnviromentLogInner(Map<String, String> queryData) {
		PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();

		String type = StrFuncs.nvl(queryData.get("type"));
		String id = StrFuncs.nvl(queryData.get("id"));
		String n = StrFuncs.nvl(queryData.get("n"));
		String rn = StrFuncs.nvl(queryData.get("rn"));
		String filed = StrFuncs.nvl(queryData.get("filed"));
		String beginTime = StrFuncs.nvl(queryData.get("beginTime"));
		String endTime = StrFuncs.nvl(queryData.get("endTime"));
		StringBuffer param = new StringBuffer();
		String sy = String.valueOf(System.currentTimeMillis());
		String pwd = MD5.StrToMd5(sy + SWRequestData.getPwd());
		param.append("data.u=" + SWRequestData.getUserName() + "&data.pwd=" + pwd + "&data.sy=" + sy);
		param.append("&data.filed=" + filed + "&agentType=" + "&dataType=" + type + "&data.pid=" + propertyInfoEntity.getPropertyCode());
		param.append("&data.id=" + id + "&data.n=" + n + "&data.rn=" + rn + "&data.beginDate=" + beginTime + "&data.endDate=" + endTime);

		String url = "/outp/enviromentLog!queryXml3.action?" + param.toString();
		return getRemoteEnviromentLogData(url);

	}

	/**
	 * Returns at once; callBack.result is invoked from the pool's worker thread, not from the
	 * calling thread.
	 */
	public static void getEnviromentList(final Map<String, String> queryData, final MessageCallBack callBack) {

		ThreadsPool.executorService.submit(new Runnable() {
			@Override
			public void run() {
				MessageResult messageResult = getEnviromentLogInner(queryData);
				callBack.result(messageResult);
			}
		});

	}

	/**
	 * Rows follow the iteration order of a HashMap keyed by device id, and labels and data both
	 * read the one key array it, so each y label stays aligned with its row, though rows are
	 * unsorted. Returns null when sourceDatas is empty, and needs a current property to look up
	 * device names.
	 */
	public static DataGrage createDataGrage(List<EnviromentLog> sourceDatas, String dataType) {

		DataGrage ret = new DataGrage();
		Map<Long, List<EnviromentLog>> enviromentLogMap = new HashMap<Long, List<EnviromentLog>>();
		for (EnviromentLog sourceData : sourceDatas) {
			List<EnviromentLog> tempList = enviromentLogMap.get(sourceData.getDeviceId());
			if (tempList == null) {
				tempList = new ArrayList<EnviromentLog>();
				enviromentLogMap.put(sourceData.getDeviceId(), tempList);
			}
			tempList.add(sourceData);
		}
		if (enviromentLogMap.size() < 1) {
			ret = null;
		} else {
			int sizeY = enviromentLogMap.size();
			String[] y = new String[sizeY];
			PropertyInfoEntity propertyInfoEntity = SWRequestData.getCurrentPropertyInfoEntity();
			Object[] it = enviromentLogMap.keySet().toArray();
			for (int i = 0; i < sizeY; i++) {
				Object temp = it[i];
				// The device id is converted to int for the lookup, and a device that is not found
				// keeps its id text as the label.
				BaseDevice tempDevice = propertyInfoEntity.getDeviceById(Integer.valueOf(temp.toString()));
				if (tempDevice != null) {
					y[i] = tempDevice.getName();
				} else {
					y[i] = temp.toString();
				}
			}
			int sizeX = 0;
			String[] x = null;
			Date currentDate = new Date();
			Map<String, Integer> xMap = new HashMap<String, Integer>();
			Date tempDate = null;
			Calendar calendar = Calendar.getInstance();
			// Type 1 gives 24 hourly slots, 2 gives 30 daily slots and anything else 12 monthly
			// slots, oldest first. Slot 23 - i is i hours back, so x[0] is 23 hours ago and x[23]
			// the current hour. xMap maps a five-character key for each slot back to its index.
			if (StrFuncs.compareAandB(dataType, "1")) {
				sizeX = 24;
				x = new String[sizeX];
				for (int i = sizeX - 1; i >= 0; i--) {
					tempDate = DateFuncs.addHour(currentDate, -i);
					x[23 - i] = DateFuncs.dateTimeToStr(tempDate, "dd日HH时");
					xMap.put(DateFuncs.dateTimeToStr(tempDate, "dd HH"), 23 - i);
				}
			} else if (StrFuncs.compareAandB(dataType, "2")) {
				sizeX = 30;
				x = new String[sizeX];
				for (int i = sizeX - 1; i >= 0; i--) {
					// 按天回退
					calendar.setTime(currentDate);
					calendar.add(Calendar.DAY_OF_MONTH, -i);
					tempDate = calendar.getTime();
					x[29 - i] = DateFuncs.dateTimeToStr(tempDate, "MM月dd日");
					xMap.put(DateFuncs.dateTimeToStr(tempDate, "MM-dd"), 29 - i);
				}
			} else {
				sizeX = 12;
				x = new String[sizeX];
				for (int i = sizeX - 1; i >= 0; i--) {
					// 按月回退
					calendar.setTime(currentDate);
					calendar.add(Calendar.MONTH, -i);
					tempDate = calendar.getTime();
					x[11 - i] = DateFuncs.dateTimeToStr(tempDate, "yy年MM月");
					xMap.put(DateFuncs.dateTimeToStr(tempDate, "yy-MM"), 11 - i);
				}
			}
			double[][] data = new double[sizeY][sizeX];
			Date dd = null;
			List<EnviromentLog> list = null;
			String strDD = null;
			int ddlen = 0;
			String lenIndex = null;
			Integer xIndex = null;
			for (int i = 0; i < sizeY; i++) {
				Object temp = it[i];
				list = enviromentLogMap.get(temp);
				data[i] = new double[sizeX];
				for (EnviromentLog tempEnviromentLog : list) {
					dd = tempEnviromentLog.getCreateTime();
					if (dd != null) {
						if (StrFuncs.compareAandB(dataType, "1")) {
							strDD = DateFuncs.dateTimeToStr(dd, "yyyy-MM-dd HH");
						} else if (StrFuncs.compareAandB(dataType, "2")) {
							strDD = DateFuncs.dateTimeToStr(dd, "yyyy-MM-dd");
						} else {
							strDD = DateFuncs.dateTimeToStr(dd, "yyyy-MM");
						}
						ddlen = strDD.length();
						// The last five characters of the log time match the xMap key format:
						// yyyy-MM-dd HH ends in dd HH, yyyy-MM-dd in MM-dd and yyyy-MM in yy-MM. A
						// log at day 07 hour 15 therefore lands in the slot keyed 07 15, and logs
						// outside the window find no slot and are skipped.
						lenIndex = strDD.substring(ddlen - 5, ddlen);
						xIndex = xMap.get(lenIndex);
						if (xIndex == null) {
							continue;
						}
						try {
							// Slots start at 0.0, and several logs in one slot overwrite each
							// other, so the last in list order wins. A value that cannot be read
							// leaves its slot unchanged.
							data[i][xIndex] = tempEnviromentLog.getParamValue().floatValue();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
			ret.setData(data);
			ret.setX(x);
			ret.setY(y);
			ret.setxSize(sizeX);
			ret.setySize(sizeY);
		}
		return ret;
	}

}
