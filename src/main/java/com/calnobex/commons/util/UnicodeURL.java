/*
 * Converts a URL with non-ASCII characters into an ASCII-only form. It locates the host inside the
 * authority and converts only that part with IDN. Everything before and after the host is
 * percent-encoded byte by byte as UTF-8.
 */
package com.calnobex.commons.util;

import java.net.IDN;
import java.nio.charset.StandardCharsets;

public class UnicodeURL {
	private final String url;

	public UnicodeURL(String url) {
		this.url = url;
	}

	/**
	 * @return the url with its host in IDN form and every other non-ASCII character percent-encoded as UTF-8
	 */
	public String toAsciiString() {
		// Without "://" there is no authority to find, so the whole string is only
		// percent-encoded.
		int schemeEnd = url.indexOf("://");
		if (schemeEnd < 0) {
			return encode(url);
		}
		int authorityStart = schemeEnd + 3;
		int authorityEnd = authorityStart;
		// The authority runs from after "://" up to the first '/', '?' or '#', or to the end.
		while (authorityEnd < url.length() && "/?#".indexOf(url.charAt(authorityEnd)) < 0) {
			authorityEnd++;
		}
		int hostStart = Math.max(authorityStart, url.lastIndexOf('@', authorityEnd - 1) + 1);
		int hostEnd = url.indexOf(':', hostStart);
		// A ':' found only past the authority, for example in the path, is not a port separator,
		// so the host runs to authorityEnd.
		if (hostEnd < 0 || hostEnd > authorityEnd) {
			hostEnd = authorityEnd;
		}
		return encode(url.substring(0, hostStart))
				+ IDN.toASCII(url.substring(hostStart, hostEnd))
				+ encode(url.substring(hostEnd));
	}

	private static String encode(String s) {
		StringBuilder sb = new StringBuilder();
		s.codePoints().forEach(codePoint -> {
			// ASCII is kept as is, including any existing '%' escapes.
			if (codePoint < 0x80) {
				sb.append((char) codePoint);
				return;
			}
			// 'ä' encodes to the UTF-8 bytes C3 A4, giving "%C3%A4". The & 0xFF keeps bytes above
			// 0x7F from formatting as negative.
			for (byte b : new String(Character.toChars(codePoint)).getBytes(StandardCharsets.UTF_8)) {
				sb.append('%').append(String.format("%02X", b & 0xFF));
			}
		});
		return sb.toString();
	}
}
