/*
 * SAX handler for device logs. A P or p element records pid, sy and pwd and starts a new list, and
 * each log element becomes a LogData with id, timestamp, device id and update type. Each c or C
 * element adds a column id and value to the most recently opened log, so C elements must follow a
 * log element.
 */
package com.service.handler;

import com.sw.luupdevice.LogComlun;
import com.sw.luupdevice.LogData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pub.functions.Check;
import pub.functions.DateFuncs;

public class LogHandler extends DefaultHandler {

	private List<LogData> logDatas;
	private LogData currentLogData;

	private String pid;
	private String pwd;
	private String sy;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName == null || qName.equals("")) {
			qName = localName;
		}
		// Every P element resets the log list.
		if (qName.equals("P") || qName.equals("p")) {
			logDatas = new ArrayList<LogData>();
			pid = attributes.getValue("pid");
			sy = attributes.getValue("sy");
			pwd = attributes.getValue("pwd");
		} else if (qName.equals("log")) {
			currentLogData = new LogData();
			String id = attributes.getValue("id");
			String crt = attributes.getValue("crt");
			String deviceLogID = attributes.getValue("device_id");
			String updatetype = attributes.getValue("update_type");
			
			
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(id,intName)){
				currentLogData.setId(Long.valueOf(id));
			}
			

			// Only a full yyyy-MM-dd HH:mm:ss timestamp is accepted here; anything else leaves crt
			// unset.
			String timeName = "^(\\d{4})-(0\\d{1}|1[0-2])-(0\\d{1}|[12]\\d{1}|3[01]) (0\\d{1}|1\\d{1}|2[0-3]):[0-5]\\d{1}:([0-5]\\d{1})";
			if(Check.check(crt,timeName)){
				currentLogData.setCrt(DateFuncs.strToDateTime(crt, "yyyy-MM-dd HH:mm:ss"));
			}

			if(Check.check(deviceLogID,intName)){
				currentLogData.setDeviceId(Long.valueOf(deviceLogID));
			}

			if(Check.check(updatetype,intName)){
				currentLogData.setUpdateType(Long.valueOf(updatetype));
			}

			// Logs are added on their start tag, so later C elements extend an object already in
			// the list.
			logDatas.add(currentLogData);
		} else if (qName.equals("c") || qName.equals("C")) {
			LogComlun logComlun = new LogComlun();
			String cid = attributes.getValue("cid");
			String v = attributes.getValue("v");
			
			String intName = "^-?[0-9_]{1,18}";
			if(Check.check(cid,intName)){
				logComlun.setCid(Long.valueOf(cid));
			}

			logComlun.setV(v);
			// currentLogData is never cleared, so a C element that appears after a log has closed
			// still joins that log.
			currentLogData.getLogComluns().add(logComlun);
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

	public List<LogData> getLogDatas() {
		return logDatas;
	}

}
