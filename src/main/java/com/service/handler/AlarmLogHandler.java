/*
 * SAX callbacks that turn result, record and field elements into AlarmLog objects. A result
 * element starts a new list, a record element starts a new log, and each field element's key/value
 * attribute pair fills one property of the current log.
 */
package com.service.handler;

import com.solsato.smarthome.po.AlarmLog;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AlarmLogHandler extends DefaultHandler {

	private List<AlarmLog> alarmLogList;
	private AlarmLog alarmLog;

	/**
	 * These fields copy the latest field values seen across all records and are not reset for each
	 * record.
	 */
	private String roomName;
	private String devicesName;
	private String createTime;

	public List<AlarmLog> getAlarmLogs() {
		return alarmLogList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName == null || qName.equals("")) {
			qName = localName;
		}
		// A second result element discards the list built so far.
		if (qName.equals("result")) {
			alarmLogList = new ArrayList<AlarmLog>();
		} else if (qName.equals("record")) {
			alarmLog = new AlarmLog();
		} else if (qName.equals("field")) {
			String key = attributes.getValue("key");
			String value = attributes.getValue("value");
			if (key.equals("DEVICE_NAME")) {
				devicesName = value;
				alarmLog.setDevicesName(devicesName);
			} else if (key.equals("ROOM_NAME")) {
				roomName = value;
				alarmLog.setRoomName(roomName);
			} else if (key.equals("CREATEDATE")) {
				createTime = value;
				alarmLog.setCreateTime(createTime);
				alarmLogList.add(alarmLog);
			}
		}
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getDevicesName() {
		return devicesName;
	}

	public void setDevicesName(String devicesName) {
		this.devicesName = devicesName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
