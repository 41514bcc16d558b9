/*
 * Parses a user-info XML response with SAX, building a UserInfo from the mobile, email and dpn
 * attributes of a Result element. getUserInfo returns null if no Result was seen, and a later
 * Result replaces an earlier one.
 */
package com.service.handler;

import com.solsato.smarthome.po.UserInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class UserInfoHandler extends DefaultHandler{
	private UserInfo userInfo;
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if(name == null || name.equals("")){
			name = localName;
		}
		if(name.equals("Result")){
			userInfo = new UserInfo();
			String mobile = attributes.getValue("mobile");
			String email = attributes.getValue("email");
			String dpn = attributes.getValue("dpn");
			userInfo.setMobile(mobile);
			userInfo.setEmail(email);
			userInfo.setDpn(dpn);
		}
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
}
