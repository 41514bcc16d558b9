/*
 * SAX handler that reads the pid, sy and pwd attributes of a property element. It turns each d or
 * D element under a ds or DS container into an EnviromentLog holding device id, log id, parameter
 * name, numeric value and timestamp. The container and record names match in either case, while P
 * matches only in upper case. A value that fails its pattern is left unset instead of rejecting
 * the record.
 */
package com.service.handler;

import com.sw.uiluupdevice.EnviromentLog;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pub.functions.Check;
import pub.functions.DateFuncs;

public class EnviromentLogHandler extends DefaultHandler {

	private List<EnviromentLog> enviromentLogs;
	private EnviromentLog currentEnviromentLog;

	private String pid;
	private String pwd;
	private String sy;

	public List<EnviromentLog> getEnviromentLogs() {
		return enviromentLogs;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName == null || qName.equals("")) {
			qName = localName;
		}
		if (qName.equals("P")) {
			pid = attributes.getValue("pid");
			sy = attributes.getValue("sy");
			pwd = attributes.getValue("pwd");
		}else if (qName.equals("ds") || qName.equals("DS")) {
			enviromentLogs = new ArrayList<EnviromentLog>();
		} else if (qName.equals("d") || qName.equals("D")) {
			currentEnviromentLog = new EnviromentLog();
			String deviceLogID = attributes.getValue("device_id");
			String logID = attributes.getValue("id");
			String logValue = attributes.getValue("v");
			String logName = attributes.getValue("para");
			String logTime = attributes.getValue("crt");
			
				
			String intName = "^-?[0-9_]{1,18}";
			// Ids are converted with Long.valueOf only when Check.check accepts them against the
			// integer pattern.
			if(Check.check(deviceLogID,intName)){
				currentEnviromentLog.setDeviceId(Long.valueOf(deviceLogID));
			}
			
			if(Check.check(logID,intName)){
				currentEnviromentLog.setId(Long.valueOf(logID));
			}
			

			// The value is converted with Float.valueOf only when it passes this decimal pattern.
			String floatName = "^(([0-9]{0,30}(.[0-9]{1,4}))|(([0-9]{1,30})(.[0-9]{1,4})?))";
			if(Check.check(logValue,floatName)){
				currentEnviromentLog.setParamValue(Float.valueOf(logValue));
			}

			// Accepts a year and month, optionally followed by the day, then the hour, then
			// minutes and seconds, so monthly, daily and hourly summaries all pass.
			String timeName = "^(\\d{4})-(0\\d{1}|1[0-2])(-(0\\d{1}|[12]\\d{1}|3[01])( (0\\d{1}|1\\d{1}|2[0-3])(:[0-5]\\d{1}:([0-5]\\d{1}))?)?)?";
			if(Check.check(logTime,timeName)){
				// Short times are padded to the full yyyy-MM-dd HH:mm:ss form before parsing. 13
				// characters (yyyy-MM-dd HH) gain :00:00, 10 characters (yyyy-MM-dd) gain
				// 00:00:00, and 7 characters (yyyy-MM) gain -01 00:00:00.
				if (logTime.length() == 13) {
					// 按月查询环境数据,数据结果重只显示到小时"2014-06-30 04"
					logTime = logTime + ":00:00";
				}else if(logTime.length() == 10){
					//按天查询
					logTime = logTime +" 00:00:00";
				}else if(logTime.length() == 7){
					//按年查询--显示月份
					logTime = logTime +"-01 00:00:00";
				}
				currentEnviromentLog.setCreateTime(DateFuncs.strToDateTime(logTime, "yyyy-MM-dd HH:mm:ss"));
			}
			currentEnviromentLog.setParamName(logName);

			// The record is added even when some of its attributes failed validation.
			enviromentLogs.add(currentEnviromentLog);
		}
	}
	
	public String getPid() {
		return pid;
	}

	public String getSy() {
		return sy;
	}

	public String getPwd() {
		return pwd;
	}

}
