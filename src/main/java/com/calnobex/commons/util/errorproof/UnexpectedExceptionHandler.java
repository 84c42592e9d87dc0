/*
 * A callback that receives each Throwable caught and reported by ErrorProofUtil.
 */
package com.calnobex.commons.util.errorproof;

@FunctionalInterface
public interface UnexpectedExceptionHandler {
	void handleUnexpectedException(Throwable t);
}
