/*
 * Wraps a Runnable so that run() hands runProofed() to ErrorProofUtil, which passes any Throwable
 * to the unexpected-exception handler instead of letting it escape.
 */
package com.calnobex.commons.util.errorproof;

public abstract class ErrorProofRunnable implements Runnable {
	@Override
	public void run() {
		ErrorProofUtil.executeAsErrorProofThread(this::runProofed);
	}
	
	public abstract void runProofed();
	
	public static ErrorProofRunnable newInstance(final Runnable runnable) {
		return new ErrorProofRunnable() {
			@Override
			public void runProofed() {
				runnable.run();
			}
		};
	}

	public static boolean errorProofEnabled;
}
