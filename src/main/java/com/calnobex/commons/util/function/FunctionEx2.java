/*
 * A one-argument function whose apply may throw either of two exception types.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface FunctionEx2<T, R, Ex extends Throwable, Ex2 extends Throwable>{
	R apply(T t) throws Ex, Ex2;
}
