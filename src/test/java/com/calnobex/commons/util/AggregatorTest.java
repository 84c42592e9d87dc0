/*
 * Checks Aggregator.reduce with sumLong: 1+2+3+4 from 0 gives 10, and an empty list returns its
 * start value 7 unchanged.
 */
package com.calnobex.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;

class AggregatorTest {

	@Test
	void sumLongAddsTheItemsAndAnEmptyListGivesTheZero() {
		assertEquals(Long.valueOf(10), Aggregator.reduce(Arrays.asList(1L, 2L, 3L, 4L), 0L, Aggregator.sumLong()));
		assertEquals(Long.valueOf(7), Aggregator.reduce(Collections.<Long>emptyList(), 7L, Aggregator.sumLong()));
	}
}
