/*
 * Converts between formatted time strings and epoch seconds, and reports the current time in
 * several forms. getFormatTime writes the colon-separated, unpadded text that CacheManager stores
 * as updateTime. getTimeStamp parses that same text back, and getCurrentTimeStamp chains the two.
 * Except getNowData and getWeek, every method uses the device's default time zone.
 */
package com.norrilor.fjob517.httpget;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * 时间转化类 包含获取时间戳 时间格式转化 获取格式化时间
 * 
 */
public class TimeUtil {
	public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
	/**
	 * Long.valueOf throws NumberFormatException for text that is not a whole number. The pattern
	 * puts two spaces between date and time.
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		// 例如：cc_time=1291778220
		long lcc_time = Long.valueOf(cc_time);
		Date d1 = new Date(lcc_time * 1000L);
		re_StrTime = sdf.format(d1);
		return re_StrTime;
	}
	
	public static  HashMap<String, Integer> getNowData(){
		HashMap<String, Integer> time = new HashMap<String, Integer>();
		// Month is 0-based in Time, hence the +1 below. The time zone id passed here must be one
		// that Time accepts: it takes no "GMT+8", only a zone name such as Asia/Shanghai (北京时间).
		Time t=new Time("Asia/Shanghai");
		t.setToNow();
		int year = t.year;
		int month = t.month;
		int date = t.monthDay;
		int hour = t.hour;
		int minute = t.minute;
		int second = t.second;
		time.put("year", year);
		time.put("month", month+1);
		time.put("day", date);
		time.put("hour", hour);
		time.put("minute", minute);
		time.put("second", second);
		return time;
	}
	
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");

		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			// Epoch milliseconds have 13 digits for most present-day values, so the first 10
			// digits are the seconds. The method returns null when parsing fails.
			re_time = str.substring(0, 10);
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return re_time;
	}
	
	/**
	 * 获取时间戳
	 * 
	 * @param user_time
	 * @return
	 */
	public static String getTimeStamp(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");

		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			// Cuts milliseconds to seconds the same way getTime does; null on a parse failure.
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * Same pattern and steps as getTimeStamp, so both give the same result for the same text.
	 */
	public static String getTimeHMS(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm:ss");
		Date d;
		try {
			d = sdf.parse(user_time);
			long l = d.getTime();
			String str = String.valueOf(l);
			re_time = str.substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return re_time;
	}

	/**
	 * 获取当前格式化时间戳
	 * 
	 * @return
	 */
	public static String getCurrentTimeStamp() {
		// Millisecond precision is lost, because getFormatTime keeps only whole seconds.
		return getTimeStamp(getFormatTime());
	}

	/**
	 * 将时间戳装换为指定的时间格式
	 * 
	 * @param user_time
	 *            时间戳
	 * @param timeFormat
	 *            时间格式
	 * @return
	 */
	public static String getStrTime(String user_time, String timeFormat) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		// 例如：user_time=1291778220
		long lcc_time = Long.valueOf(user_time);
		// Multiplies by 1000 to turn seconds into the milliseconds Date expects.
		Date d1 = new Date(lcc_time * 1000L);
		re_StrTime = sdf.format(d1);
		return re_StrTime;
	}
	
/**
 * 获取星期几
 * @param y
 * @param c
 * @param m
 * @param d
 * @return
 */
public  static int getWeek(int y, int c, int m, int d) {
	// January and February count as months 13 and 14 of the previous year, as the formula in the
	// next step requires. Here y is the year within the century and c is the century.
	if (m == 1) {
		m = 13;
		y--;
	} else if (m == 2) {
		m = 14;
		y--;
	}
	// Weekday formula that yields 0 for Sunday through 6 for Saturday once reduced mod 7.
	int temp = y / 4 + y + (c / 4) - (2 * c) + (26 * (m + 1) / 10) + d - 1;
	int ret = temp % 7;
	// The -2c term can make temp negative, and Java's % then keeps the sign, so 7 is added to land
	// in 0..6.
	if (ret < 0)
		ret += 7;
	return (ret);
}
	/**
	 *获取当前小时
	 * */
	public static int getCurrentHour(){
		Calendar calendar = Calendar.getInstance();
		// HOUR_OF_DAY is 0 to 23 in the default time zone.
		int hour=calendar.get(Calendar.HOUR_OF_DAY);
		return hour;
	}

	/**
	 * 获取当前的时间
	 * 
	 * @return 格式化后的时间
	 */
	public static String getFormatTime() {
		Time t=new Time();
		t.setToNow();

		StringBuilder sb = new StringBuilder();
		// Adds 1 to Time's 0-based month. Fields are not zero-padded and are joined by colons, a
		// form that getTimeStamp's "yyyy:MM:dd:HH:mm:ss" pattern still parses.
		sb.append(String.valueOf(t.year) + ":").append(String.valueOf(t.month+1) + ":")
				.append(String.valueOf(t.monthDay) + ":")
				.append(String.valueOf(t.hour) + ":")
				.append(String.valueOf(t.minute) + ":")
				.append(String.valueOf(t.second));
		return sb.toString();
	}
	
	
	public static String getCurrentTime(String timeFormat)
	{
		//当前时间格式
		Time time = new Time();
		//设置
		time.setToNow();
		//格式化当前时间
		SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
		//获取格式化后的时间(Time需先转为Date才能格式化)
		return formatter.format(new Date(time.toMillis(false)));
	}
	
	
}
