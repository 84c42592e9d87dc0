/*
 * Provides a left fold over an Iterable, and a shared Long addition function to pass to it, e.g.
 * reduce(list, 0L, sumLong()).
 */
package com.calnobex.commons.util;

import java.util.function.BiFunction;

public class Aggregator {


    public static BiFunction<Long, Long, Long> sumLong() {
        return SumLongFunction.INSTANCE;
    }

    /**
     * Feeds the accumulator and each item to operation in iteration order. An empty iterable
     * returns zero unchanged.
     */
    public static <A, B> A reduce(Iterable<B> items, A zero, BiFunction<A, B, A> operation) {
        A result = zero;
        for (B b: items) {
            result = operation.apply(result, b);
        }
        return result;
    }


    private static class SumLongFunction implements BiFunction<Long, Long, Long> {

        private static final SumLongFunction INSTANCE = new SumLongFunction();

        @Override
        public Long apply(Long a, Long b) {
            // Unboxes both arguments, so a null argument throws NullPointerException.
            return a + b;
        }
    }
}
