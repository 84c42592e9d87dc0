/*
 * Checks ApplicationVersion's ordering, equality, hash code and text form. A version built without
 * a build number behaves like build 0.
 */
package com.calnobex.commons.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ApplicationVersionTest {

	@Test
	void ordersByMajorThenMinorThenBuild() {
		assertTrue(new ApplicationVersion(1, 9, 9).compareTo(new ApplicationVersion(2, 0)) < 0);
		// Minor is compared before build, so 1.3 is greater than 1.2.9.
		assertTrue(new ApplicationVersion(1, 3).compareTo(new ApplicationVersion(1, 2, 9)) > 0);
		assertTrue(new ApplicationVersion(1, 2, 3).compareTo(new ApplicationVersion(1, 2, 4)) < 0);
	}

	@Test
	void equalVersionsAreEqualWithEqualHashCodes() {
		// equals and hashCode must agree here, or equal versions would be treated as different
		// keys in hashed collections.
		assertEquals(new ApplicationVersion(1, 2), new ApplicationVersion(1, 2, 0));
		assertEquals(new ApplicationVersion(1, 2).hashCode(), new ApplicationVersion(1, 2, 0).hashCode());
	}

	@Test
	void toStringShowsTheBuildOnlyWhenThereIsOne() {
		// With no build given, toString prints only major and minor.
		assertEquals("1.2", new ApplicationVersion(1, 2).toString());
		assertEquals("1.2.3", new ApplicationVersion(1, 2, 3).toString());
	}
}
