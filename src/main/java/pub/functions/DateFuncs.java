/*
 * Formats, parses and shifts java.util.Date values in the default time zone. A new
 * SimpleDateFormat or Calendar is made on each call, so no formatter is shared between threads.
 */
package pub.functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFuncs {

	/**
	 * 按格式（如 "yyyy-MM-dd HH:mm:ss"）把时间转为字符串
	 */
	public static String dateTimeToStr(Date date, String format) {
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * 按格式（如 "yyyy-MM-dd HH:mm:ss"）把字符串转为时间，转换失败时返回 null
	 */
	public static Date strToDateTime(String str, String format) {
		try {
			return new SimpleDateFormat(format).parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 加上若干小时，hours 可为负数
	 */
	public static Date addHour(Date date, int hours) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Adding past midnight moves the date too: 23:00 plus 2 gives 01:00 the next day.
		calendar.add(Calendar.HOUR_OF_DAY, hours);
		return calendar.getTime();
	}
}
