package com.util;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.InputSource;

/** Alarm records parsed by SecurityAlarmShow's handler: every record is kept with its own fields. */
@RunWith(RobolectricTestRunner.class)
public class SecurityAlarmShowTest {

	@Test
	@SuppressWarnings("unchecked")
	public void everyRecordIsKept() throws Exception {
		String xml = "<result>"
				+ "<record><field key=\"ID\" value=\"1\"/><field key=\"DEVICE_NAME\" value=\"阳台门磁\"/>"
				+ "<field key=\"ROOM_NAME\" value=\"客厅\"/><field key=\"TRIPPED\" value=\"1\"/></record>"
				+ "<record><field key=\"ID\" value=\"2\"/><field key=\"DEVICE_NAME\" value=\"卧室门磁\"/>"
				+ "<field key=\"ROOM_NAME\" value=\"卧室\"/><field key=\"TRIPPED\" value=\"0\"/></record>"
				+ "</result>";
		SecurityAlarmShow show = new SecurityAlarmShow();
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), show.new SecurityDataHandler());

		// The parsed list has no reader yet outside the class (its alarm dialog was never written).
		Field field = SecurityAlarmShow.class.getDeclaredField("securityAlarmShows");
		field.setAccessible(true);
		List<SecurityAlarmShow> records = (List<SecurityAlarmShow>) field.get(show);
		assertEquals(2, records.size());
		assertEquals("1", records.get(0).getId());
		assertEquals("阳台门磁", records.get(0).getDevicename());
		assertEquals("客厅", records.get(0).getRoomname());
		assertEquals("1", records.get(0).getTripped());
		assertEquals("2", records.get(1).getId());
		assertEquals("卧室门磁", records.get(1).getDevicename());
		assertEquals("0", records.get(1).getTripped());
	}
}
