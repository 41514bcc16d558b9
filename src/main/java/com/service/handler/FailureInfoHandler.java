/*
 * SAX handler that builds a list of FailureInfo objects. The result element starts a new list, and
 * every record element is converted from its attributes and added at once, with no end-tag
 * handling.
 */
package com.service.handler;

import com.solsato.smarthome.po.FailureInfo;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析获取到的FailureInfo的XML的解析管理
 */
public class FailureInfoHandler extends DefaultHandler {
	// FailureInfo信息的list
	private ArrayList<FailureInfo> listFailureInfos = null;
	// 每次解析的FailureInfo类
	private FailureInfo failureInfo = null;

	/**
	 * 获取最后的FailureInfo的list
	 * 
	 * @return
	 */
	public ArrayList<FailureInfo> getListFailureInfos() {
		return listFailureInfos;
	}

	/**
	 * 开始解析后的分析
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if (qName == null || qName.equals("")) {
			qName = localName;
		}

		// The list exists only after a result element, so result must enclose the records.
		if (qName.equals("result")) {
			listFailureInfos = new ArrayList<FailureInfo>();
		} else if (qName.equals("record")) {

			failureInfo = new FailureInfo();
			// Attribute values are copied as strings without checks; an absent attribute gives
			// null.
			String strFailureInfo = attributes.getValue("failureInfo");
			String strUserAddress = attributes.getValue("userAddress");
			String strUserPhone = attributes.getValue("userPhone");
			String strCreateTime = attributes.getValue("createTime");
			String strDealStatus = attributes.getValue("dealStatus");

			failureInfo.setFailureInfo(strFailureInfo);
			failureInfo.setUserAddress(strUserAddress);
			failureInfo.setUserPhone(strUserPhone);
			failureInfo.setCreateTime(strCreateTime);
			failureInfo.setDealStatus(strDealStatus);

			listFailureInfos.add(failureInfo);
		}
	}

}
