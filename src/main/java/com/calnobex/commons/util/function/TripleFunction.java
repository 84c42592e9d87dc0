package com.calnobex.commons.util.function;

/**
 * A function of three arguments whose apply declares no checked exceptions.
 */
@FunctionalInterface
public interface TripleFunction<A, B, C, R> {
	R apply(A a, B b, C c);
}
