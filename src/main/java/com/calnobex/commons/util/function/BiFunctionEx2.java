/*
 * A two-argument function whose apply may throw either of two exception types.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface BiFunctionEx2<T, U, R, Ex extends Throwable, Ex2 extends Throwable> {
	R apply(T t, U u) throws Ex, Ex2;
}
