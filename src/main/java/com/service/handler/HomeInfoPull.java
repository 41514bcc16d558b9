/*
 * Pull-parses a notification XML string into NotifyInfo objects, one per MS element, using the CRT
 * attribute as the time and VALUE as the content. The list is created at document start. Each MS
 * is added when its end tag arrives, through the info field shared between the start and end
 * events.
 */
package com.service.handler;

import android.util.Xml;

import com.solsato.smarthome.po.NotifyInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析HomeInfo系列的XML的通知信息列表的解析管理-pull方式
 */
public class HomeInfoPull {
	// 通知信息的list
	private ArrayList<NotifyInfo> listNotifyInfo = null;
	// 每次解析的HomeInfo信息类
	private NotifyInfo info = null;

	/**
	 * 获取最终的家居系统通知信息的list
	 * 
	 * @return
	 */
	public ArrayList<NotifyInfo> getListNotifyInfo() {
		// Null until parse has run; each parse replaces the previous list.
		return listNotifyInfo;
	}

	/**
	 * 开始解析XML的数据内容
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
				// 创建通知信息的集合
				listNotifyInfo = new ArrayList<NotifyInfo>();
				break;
			case XmlPullParser.START_TAG:// 开始标签
				if ("MS".equals(parser.getName())) {
					// 创建通知信息对象
					info = new NotifyInfo();
					// 获取MS中对应的所有属性
					String createTime = parser.getAttributeValue(null, "CRT");
					String content = parser.getAttributeValue(null, "VALUE");

					// 设置对应的属性
					info.setTime(createTime);
					info.setContent(content);
				}
				break;
			case XmlPullParser.END_TAG:// 结束标签
				// Checking info ignores an MS end tag with no matching start, and resetting info
				// prevents a second add.
				if ("MS".equals(parser.getName()) && info != null) {
					listNotifyInfo.add(info);
					info = null;
				}
				break;
			}
			// 解析后续节点
			eventType = parser.next();
		}
	}
}
