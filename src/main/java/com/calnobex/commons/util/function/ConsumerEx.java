/*
 * A single-argument consumer whose accept may throw exception type Ex0.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface ConsumerEx<T, Ex0 extends Throwable> {
	public void accept(T t) throws Ex0;
}
