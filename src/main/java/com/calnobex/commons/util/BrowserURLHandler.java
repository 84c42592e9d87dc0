/*
 * Callback that shows a URL in a browser, optionally in a new window.
 */
package com.calnobex.commons.util;

public interface BrowserURLHandler {
	
    void showURL(boolean isNewWindow, UnicodeURL url);
}
