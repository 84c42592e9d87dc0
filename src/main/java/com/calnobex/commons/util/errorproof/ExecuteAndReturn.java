/*
 * A result-returning action whose execute may throw T or InterruptedException, run by
 * ErrorProofUtil.
 */
package com.calnobex.commons.util.errorproof;

@FunctionalInterface
public interface ExecuteAndReturn<T extends Throwable, R>{
	R execute() throws T, InterruptedException;
}
