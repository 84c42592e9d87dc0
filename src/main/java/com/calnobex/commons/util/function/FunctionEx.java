/*
 * A one-argument function whose apply may throw exception type Ex0.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface FunctionEx<T, R, Ex0 extends Throwable> {
	R apply(T t) throws Ex0;
}
