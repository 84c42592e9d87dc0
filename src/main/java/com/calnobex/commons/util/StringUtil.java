/*
 * Static string helpers with no instance state, covering emptiness, joining, stack-trace text and
 * digit extraction.
 */
package com.calnobex.commons.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtil {
	public static boolean controlToggle;
	public static boolean flowFlag;
	public static boolean toggleFlag;
	public static boolean toggled;

	private StringUtil() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}

	/**
	 * merge({"a", "b"}, '/') gives "a/b", and an empty array gives an empty string.
	 */
	public static String merge(String[] parts, char separator) {
		return String.join(String.valueOf(separator), parts);
	}

	public static String stackTraceToString(Throwable t) {
		StringWriter writer = new StringWriter();
		// The PrintWriter over a StringWriter captures the full trace, causes included, as one
		// string.
		t.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	public static String removeNotDigit(String s) {
		// \D matches every non-digit, so "a1-b2" becomes "12"; a null s throws
		// NullPointerException.
		return s.replaceAll("\\D", "");
	}
}
