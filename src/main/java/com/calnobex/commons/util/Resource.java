/*
 * A source of bytes that opens as a fresh InputStream, implemented by FileResource and
 * UrlResource. The caller closes each stream it opens.
 */
package com.calnobex.commons.util;

import java.io.IOException;
import java.io.InputStream;

public interface Resource {

	InputStream getInputStream() throws IOException;
}
