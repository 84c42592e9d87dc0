/*
 * A supplier whose get may throw the declared exception type Ex.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface SupplierEx<T, Ex extends Throwable> {
	T get() throws Ex;
}
