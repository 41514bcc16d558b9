/*
 * Formats and parses dates and times as strings, using SimpleDateFormat in the device's default
 * time zone and Date or Calendar for the current moment. The begin and end strings from
 * getTimeByType set the power-meter query window.
 */
package com.solsato.smarthome.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	public final static int BEGIN_TIME = 1;
	public final static int END_TIME = 2;

	/**
	 * 获取日期
	 * 
	 * @param type
	 *            1 beginTime 2 endTime
	 */
	public static String getTimeByType(int type) {
		String result = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
		String date = dateFormat.format(new Date());
		String hour = hourFormat.format(new Date());
		// BEGIN_TIME gives today at hour 00. END_TIME gives the hour after now, zero-padded, so at
		// 08 it gives 09 and at 23 it gives 24 on the same date. Any other type gives an empty
		// string.
		if (type == BEGIN_TIME) {
			result = date + " 00";
		} else if (type == END_TIME) {
			int endHour = Integer.parseInt(hour) + 1;
			result = date + " " + (endHour < 10 ? ("0" + endHour) : endHour);
		}

		return result;
	}

	public static String getTodayDate() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}

	/**
	 * 获取日期
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss 返回 int 日期
	 */
	public static int getDay(String time) {
		// Characters 8 and 9 of a yyyy-MM-dd string are the day, so a day field of 07 gives 7.
		return Integer.parseInt(time.substring(8, 10));
	}

	public static int getCurrentHour() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH");

		return Integer.parseInt(dateFormat.format(new Date()));

	}

	public static String getCurrentHMS() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

		return dateFormat.format(new Date());

	}

	public static int getHour(String data)
	{
		return 0;
	}

	public static int getMounthByDate(String data) {
		// Parses everything after the first dash, so yyyy-MM input with month 07 gives 7; text
		// with a second dash makes parseInt throw NumberFormatException.
		int fir = data.indexOf("-");
		return Integer.parseInt(data.substring(fir + 1, data.length()));
	}

	public static String getHMS(long time) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

		// The millisecond value is formatted as a clock time only, and the date is dropped.
		return dateFormat.format(time);

	}

	/**
	 * 通过毫秒值获取对应时间的日期格式
	 * 
	 * @param time
	 *            毫秒值
	 * @return 日期
	 */
	public static String getDateByMillis(long time) {

		// 根据指定格式创建一个格式化对象.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// 将指定的Date对象(内部有毫秒值), 转换为设置对应格式的字符串
		return format.format(new Date(time));
	}
	/**
	 * 获取时间--这里没有毫秒
	 */
	public static String getCurrentTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}

	/**
	 * 获取当天是本月的第几天
	 */
	public static int getTodayDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

}
