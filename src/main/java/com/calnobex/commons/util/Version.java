/*
 * Abstract comparable base for version types, providing the shared rule for ordering modifiers.
 */
package com.calnobex.commons.util;

public abstract class Version implements Comparable<Version> {

	// A release (no modifiers) sorts after any pre-release modifier.
	protected static int compareModifiers(String a, String b) {
		boolean aEmpty = StringUtil.isEmpty(a);
		boolean bEmpty = StringUtil.isEmpty(b);
		// compareModifiers(null, "beta") is Boolean.compare(true, false) = 1, so the release sorts
		// later. Two empty modifiers give 0, and two non-empty ones compare lexically.
		if (aEmpty || bEmpty) {
			return Boolean.compare(aEmpty, bEmpty);
		}
		return a.compareTo(b);
	}
}
