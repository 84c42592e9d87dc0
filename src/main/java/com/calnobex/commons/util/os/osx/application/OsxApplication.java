/*
 * Lets callers register About, Quit and open-files handlers and add reopen listeners;
 * OsxApplicationProvider returns a platform implementation or EMPTY.
 */
package com.calnobex.commons.util.os.osx.application;

public interface OsxApplication {

	/**
	 * No-op implementation that ignores every argument, so callers can register handlers whatever
	 * the platform.
	 */
	OsxApplication EMPTY = new OsxApplication() {
		
		@Override
		public void setAboutHandler(AboutHandler handler) {
			
		}
		
		@Override
		public void setQuitHandler(QuitHandler handler) {
			
		}
		
		@Override
		public void setOpenFilesHandler(OpenFilesHandler handler) {
			
		}

		@Override
		public void addAppReOpenedListener(AppReOpenedListener listener) {

		}
	};

	void setAboutHandler(AboutHandler handler);

	void setQuitHandler(QuitHandler handler);

	void setOpenFilesHandler(OpenFilesHandler handler);

    void addAppReOpenedListener(AppReOpenedListener listener);
}
