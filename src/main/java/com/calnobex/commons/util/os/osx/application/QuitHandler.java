/*
 * Handles a quit request, answering through the given QuitResponse.
 */
package com.calnobex.commons.util.os.osx.application;

public interface QuitHandler {

	void handleQuit(QuitResponse response);
}
