/*
 * A consumer whose accept may throw either of two declared exception types.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface ConsumerEx2<T, Ex extends Throwable, Ex2 extends Throwable>{
	void accept(T t) throws Ex, Ex2;
}
