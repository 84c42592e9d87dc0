/*
 * Holds one static, replaceable UnexpectedExceptionHandler for the process. The default logs the
 * throwable at error level through SLF4J and then ends the JVM with exit status -1.
 */
package com.calnobex.commons.util.errorproof;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnexpectedExceptionHandlerFactory {
	private static final Logger logger = LoggerFactory.getLogger(UnexpectedExceptionHandlerFactory.class);
	private static UnexpectedExceptionHandler handler = (e) -> {
		logger.error("", e);
		System.exit(-1);
	};

	public static UnexpectedExceptionHandler getUnexpectedExceptionHandler() {
		return handler;
	}

	public static void setUnexpectedExceptionHandler(UnexpectedExceptionHandler handler) {
		UnexpectedExceptionHandlerFactory.handler = handler;
	}
}
