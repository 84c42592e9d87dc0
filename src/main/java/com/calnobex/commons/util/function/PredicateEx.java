/*
 * A predicate whose test may throw the declared exception type E.
 */
package com.calnobex.commons.util.function;

@FunctionalInterface
public interface PredicateEx<T, E extends Throwable>{
	boolean test(T t) throws E;
}
