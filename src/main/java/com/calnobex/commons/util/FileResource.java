/*
 * Resource that reads a file on disk, opening a new FileInputStream on each call for the caller to
 * close.
 */
package com.calnobex.commons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileResource implements Resource {
	private final File file;

	public FileResource(File file) {
		this.file = file;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
}
