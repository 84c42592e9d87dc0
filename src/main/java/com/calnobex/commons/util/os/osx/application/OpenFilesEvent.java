/*
 * Carries the file list given to an OpenFilesHandler; the constructor stores that list as is,
 * without copying.
 */
package com.calnobex.commons.util.os.osx.application;

import java.io.File;
import java.util.List;

public class OpenFilesEvent {

	private final List<File> files;

	public OpenFilesEvent(List<File> files) {
		this.files = files;
	}

	public List<File> getFiles() {
		return files;
	}
}
