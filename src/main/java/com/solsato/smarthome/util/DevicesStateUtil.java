/*
 * Pulls a device id from an XML message body by walking it with a pull parser.
 */
package com.solsato.smarthome.util;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DevicesStateUtil {
	/*获取对应设备推送的消息  可控制设备的id
	 * @param strBody
	 * @return
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static int getDevicesID(String strBody) throws XmlPullParserException, IOException {
        // Stays -1 when no D element carries a non-empty id attribute.
        int id = -1;
		// 获取解析XML的实例
		XmlPullParser parser = Xml.newPullParser();
		// 将主体部分转换为数据流
		parser.setInput(new StringReader(strBody));
		// 获取当前事件标记
		int eventType = parser.getEventType();
		// 如果有没结束解析
		while (eventType != XmlPullParser.END_DOCUMENT) {
			String strTag;
			switch (eventType) {
			case XmlPullParser.START_TAG:
				strTag = parser.getName();

				// Every D start tag is checked and the loop never stops early, so the last
				// non-empty id wins, e.g. <R><D id="3"/><D id="7"/></R> gives 7.
				if ("D".equals(strTag)) {

					String strValue = parser.getAttributeValue(null, "id");
					// A non-numeric id makes parseInt throw NumberFormatException, which
					// propagates to the caller.
					if(!TextUtils.isEmpty(strValue))
					id = Integer.parseInt(strValue);
				}
				break;
			case XmlPullParser.END_TAG:

				break;
			default:
				break;
			}
			eventType = parser.next();
		}
return id;
	}
}
