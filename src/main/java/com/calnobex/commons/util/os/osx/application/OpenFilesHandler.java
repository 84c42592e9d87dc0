/*
 * Receives OpenFilesEvent objects once registered through OsxApplication.setOpenFilesHandler.
 */
package com.calnobex.commons.util.os.osx.application;

public interface OpenFilesHandler {

	void handleOpenFiles(OpenFilesEvent e);
}
