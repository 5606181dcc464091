/*
 * Small string helpers for null-tolerant checks and for turning server-escaped HTML back into
 * markup.
 */
package com.norrilor.fjob517.httppost;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null或长度为0时为空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 比较两个字符串，两者都为null时相等
	 */
	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/**
	 * 把服务器转义过的html标记还原，例如"&lt;p&gt;"还原为"<p>"；&amp;最后还原，只还原一层
	 */
	public static String replaceEscapeCharactar(String html) {
		if (isEmpty(html)) {
			return html;
		}
		// Example: "&amp;lt;" matches none of the earlier patterns and ends as "&lt;", not "<".
		return html.replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}
}
