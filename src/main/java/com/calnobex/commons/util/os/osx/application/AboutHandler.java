/*
 * Callback for the About action, registered through OsxApplication.setAboutHandler.
 */
package com.calnobex.commons.util.os.osx.application;

public interface AboutHandler {

	void handleAbout();

}
