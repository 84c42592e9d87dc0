/*
 * Runs a caller's code, catches every Throwable it throws, and gives it to the handler from
 * UnexpectedExceptionHandlerFactory. After a catch, the caller gets null instead of a result. When
 * reporting is on, an identical stack trace reaches the handler only once, tracked in a shared
 * static set.
 */
package com.calnobex.commons.util.errorproof;

import com.calnobex.commons.util.StringUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

public class ErrorProofUtil {
	/**
	 * Holds the full stack-trace texts already reported, and is guarded by synchronizing on the
	 * set itself.
	 */
	private static final Set<String> reportedTraces = new HashSet<>();
	private ErrorProofUtil() {
	}
	
	public static void executeAsErrorProofThread(Runnable runnable) {
		executeAsErrorProofThreadAndReturn(() -> {
			runnable.run();
			return null;
		});
	}
	
	public static <T extends Throwable, R> R executeAsErrorProofThreadAndReturn(ExecuteAndReturn<T, R> ear) {
		return executeAsErrorProofThreadAndReturn(ear, true);
	}

	/**
	 * With reportFirst false, every failure goes to the handler, repeats included; on either
	 * branch the method returns null after a catch.
	 */
	public static <T  extends Throwable, R> R executeAsErrorProofThreadAndReturn(ExecuteAndReturn<T, R> ear, boolean reportFirst) {
		boolean errorProof = ErrorProofRunnable.errorProofEnabled;
		R r;
		try {
			r = ear.execute();
		} catch (Throwable ex) {
			if (reportFirst) {
				String traceString = StringUtil.stackTraceToString(ex);
				synchronized (reportedTraces) {
					if (!reportedTraces.contains(traceString)) {
						reportedTraces.add(traceString);
						UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(ex);
					}
				}
				if (!errorProof) {
					return null;
				}
			} else {
				UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(ex);
			}
			r = null;
		}
		return r;
	}

	/**
	 * A RuntimeException from the supplier is reported and then rethrown, not swallowed; other
	 * Throwables pass through unreported.
	 */
	public static <T> T getObject(Supplier<T> supplier) {
		boolean errorProofEnabled = ErrorProofRunnable.errorProofEnabled;
		T result;
		try {
			result = supplier.get();
		} catch(RuntimeException ex) {
			UnexpectedExceptionHandlerFactory.getUnexpectedExceptionHandler().handleUnexpectedException(ex);
			throw ex;
		}
		if (!errorProofEnabled) {
			return result;
		}
		StringUtil.toggleFlag = !StringUtil.toggleFlag;
		return result;
	}
}
