/*
 * Pulls account records out of an XML string. parse walks the pull parser's events once: it
 * creates a fresh list at document start, builds an AccountInfo from the attributes of each
 * non-primary user start tag, and appends that object when the user's end tag arrives. The
 * accountInfo field carries the pending object from the start event to the end event.
 * getAllAccountInfos returns null until parse has run.
 */
package com.service.handler;

import android.util.Xml;

import com.solsato.smarthome.po.AccountInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析Account账号XML的解析管理-pull方式
 */
public class AccountHandlerPull {
	// Account的list
	private ArrayList<AccountInfo> listAccountInfos = null;
	// AccountInfo类
	private AccountInfo accountInfo = null;

	/**
	 * XML解析以后获取的AccountList
	 * 
	 * @return
	 */
	public ArrayList<AccountInfo> getAllAccountInfos() {
		// Returns the list built by the latest parse; each parse replaces the list instead of
		// appending to it.
		return listAccountInfos;
	}

	/**
	 * 开始解析XML
	 * 
	 * @param xml
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public void parse(String xml) throws XmlPullParserException, IOException {
		// 创建pull解析对象
		XmlPullParser parser = Xml.newPullParser();
		// 设置解析对象的内容
		parser.setInput(new StringReader(xml));
		// 获取事件类型
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:// 文档的开始标签
				// 创建用户的集合
				listAccountInfos = new ArrayList<AccountInfo>();
				break;
			case XmlPullParser.START_TAG:// 开始标签
				if ("user".equals(parser.getName())) {
					// Users whose isPrimary attribute equals "1" are skipped, so accountInfo stays
					// null and their end tag adds nothing.
					if (!parser.getAttributeValue(null, "isPrimary").equals("1")) {
						// 创建用户对象
						accountInfo = new AccountInfo();

						// 获取user中对应的所有属性
						String relationshipID = parser.getAttributeValue(null, "relationshipId");
						String userID = parser.getAttributeValue(null, "loginUserId");
						String mobile = parser.getAttributeValue(null, "mobile");
						String createTime = parser.getAttributeValue(null, "createTime");
						String status = parser.getAttributeValue(null, "status");
						String relationship = parser.getAttributeValue(null, "relationship");
						// The attribute is read under the name decription as written; an attribute
						// spelled any other way leaves desc null.
						String desc = parser.getAttributeValue(null, "decription");
						String lastLoginTime = parser.getAttributeValue(null, "lastLoginTime");

						// 设置对应的属性
						accountInfo.setRelationshipID(relationshipID);
						accountInfo.setUserID(userID);
						accountInfo.setMobile(mobile);
						accountInfo.setCreateTime(createTime);
						accountInfo.setStatus(status);
						accountInfo.setRelationship(relationship);
						accountInfo.setDesc(desc);
						accountInfo.setLastLoginTime(lastLoginTime);
					}
				}
				break;
			case XmlPullParser.END_TAG:// 结束标签
				// The null check keeps skipped primary users out, and clearing accountInfo
				// afterwards stops one object from being added twice.
				if ("user".equals(parser.getName()) && accountInfo != null) {
					listAccountInfos.add(accountInfo);
					accountInfo = null;
				}
				break;
			}
			// 解析后续节点
			eventType = parser.next();
		}
	}

}
