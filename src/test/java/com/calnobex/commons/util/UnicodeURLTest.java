/*
 * Checks that UnicodeURL converts only the host with IDN, percent-encodes other non-ASCII
 * characters as UTF-8, and leaves ASCII-only URLs alone.
 */
package com.calnobex.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class UnicodeURLTest {

	@Test
	void hostBecomesIdnAndOtherNonAsciiIsPercentEncoded() {
		assertEquals("http://xn--e1afmkfd.xn--p1ai/%D0%BF%D1%83%D1%82%D1%8C?q=%C3%A4",
				new UnicodeURL("http://пример.рф/путь?q=ä").toAsciiString());
		// Port, query and fragment pass through unchanged when everything is ASCII.
		assertEquals("https://example.com:8080/a?b=c#d", new UnicodeURL("https://example.com:8080/a?b=c#d").toAsciiString());
	}

	@Test
	void userInfoAndPortAreNotPartOfTheHost() {
		// The é in the user info becomes %C3%A9, and only the text between '@' and ':' is
		// IDN-converted.
		assertEquals("http://us%C3%A9r@xn--e1afmkfd.xn--p1ai:8080/",
				new UnicodeURL("http://usér@пример.рф:8080/").toAsciiString());
	}
}
