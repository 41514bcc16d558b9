/*
 * Parses a power-meter XML response with SAX. The P element's pid, sy and pwd attributes are kept
 * as strings, a pms element starts a fresh list, and each pm element becomes one PowerMeterData
 * appended to that list. All work happens in startElement, so closing tags play no part. The
 * getters are read after parsing and stay null for elements never seen.
 */
package com.service.handler;

import com.sw.luupdevice.PowerMeterData;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pub.functions.Check;

public class PowerMeterHandler extends DefaultHandler{
	
	private String pid;
	
	private String pwd;
	
	private String sy;
	
	private List<PowerMeterData> devicePowerMeters;
	
	private PowerMeterData currentDevicePowerMeter;
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if(name == null || name.equals("")){
			name = localName;
		}
		if(name.equals("P")){
			pid = attributes.getValue("pid");
			sy = attributes.getValue("sy");
			pwd = attributes.getValue("pwd");
		}else if(name.equals("pms")){
			// Each pms replaces the list, so entries read before a second pms are dropped, and pm
			// elements rely on a pms having come first.
			devicePowerMeters = new ArrayList<PowerMeterData>();
		}else if(name.equals("pm")){
			currentDevicePowerMeter = new PowerMeterData();
			String watt = attributes.getValue("watt");
			// Watt, and device id below, are set only when the value passes the pattern of an
			// optional minus and 1 to 18 digits or underscores; otherwise they are left unset.
			if(Check.check(watt, "^-?[0-9_]{1,18}")){
				currentDevicePowerMeter.setWatt(Long.valueOf(watt));
			}
			String crt = attributes.getValue("crt");
			currentDevicePowerMeter.setCreateTime(crt);
			
			String kwh = attributes.getValue("kwh");
			// Any parse failure, including a missing attribute, stores 0; for example, kwh="abc"
			// gives 0.0.
			try {
				currentDevicePowerMeter.setKwh(Float.valueOf(kwh));
			} catch (Exception e) {
				currentDevicePowerMeter.setKwh(0f);
			}
			
			String used_kwh = attributes.getValue("used_kwh");
			try {
				currentDevicePowerMeter.setUsedKwh(Float.valueOf(used_kwh));
			} catch (Exception e) {
				currentDevicePowerMeter.setUsedKwh(0f);
			}
			String device_id = attributes.getValue("device_id");
			if(Check.check(device_id, "^-?[0-9_]{1,18}")){
				currentDevicePowerMeter.setDeviceId(Long.valueOf(device_id));
			}
			devicePowerMeters.add(currentDevicePowerMeter);
			currentDevicePowerMeter = null;
		}
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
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
	public List<PowerMeterData> getDevicePowerMeters() {
		return devicePowerMeters;
	}

}
