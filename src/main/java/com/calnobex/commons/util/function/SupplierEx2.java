/*
 * A supplier whose get may throw either of two declared exception types.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface SupplierEx2<T, Ex extends Throwable, Ex2 extends Throwable>{
	T get() throws Ex, Ex2;
}
