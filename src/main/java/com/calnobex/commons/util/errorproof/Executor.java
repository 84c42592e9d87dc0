/*
 * A void action whose execute may throw the declared Throwable type T.
 */
package com.calnobex.commons.util.errorproof;

@FunctionalInterface
public interface Executor<T extends Throwable>{
	void execute() throws T;
}
