/*
 * Represents a version made of major and minor numbers, an optional modifier string and a build
 * number, parsed from text by VERSION_PATTERN or built from integers. Ordering compares major,
 * then minor, then modifiers via compareModifiers, then build. equals relies on that ordering, and
 * hashCode uses the same fields.
 */
package com.calnobex.commons.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApplicationVersion extends Version {
	public static final Pattern VERSION_PATTERN = Pattern.compile("");

	private final int build;

	private final int major;

	private final String modifiers;

	private final int minor;

	ApplicationVersion(String version) {
		Matcher m = VERSION_PATTERN.matcher(version);
		// The input must match the pattern in full; otherwise the group calls throw
		// IllegalStateException.
		m.matches();
		this.major = Integer.parseInt(m.group(1));
		this.minor = Integer.parseInt(m.group(2));
		this.modifiers = m.group(3);
		String buildStr = m.group(4);
		// A missing or empty build group counts as build 0.
		this.build = StringUtil.isEmpty(buildStr) ? 0 : Integer.parseInt(buildStr);
	}

	public ApplicationVersion(int major, int minor) {
		this(major, minor, 0);
	}

	public ApplicationVersion(int major, int minor, int build) {
		this.major = major;
		this.minor = minor;
		this.build = build;
		this.modifiers = null;
	}

	@Override
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ApplicationVersion) {
            return compareTo((ApplicationVersion)obj) == 0;
        }

        return false;
    }

	@Override
	public int hashCode() {
        int result = major;
        result = 31 * result + minor;
        // Null and empty modifiers hash alike.
        result = 31 * result + (!StringUtil.isEmpty(modifiers)
        						? modifiers.hashCode()
        						: 0);
        result = 31 * result + build;
        return result;
    }

	@Override
	public int compareTo(Version other) {
        // Passing any other Version subclass throws ClassCastException.
        ApplicationVersion v = (ApplicationVersion)other;
        if (major != v.major) {
            // The sign of the difference gives the order, e.g. 2.5 against 3.1 yields 2 - 3 = -1.
            return major - v.major;
        }
        if (minor != v.minor) {
            return minor - v.minor;
        }
        int compareModifierResult = compareModifiers(modifiers, v.modifiers);
        if (compareModifierResult != 0) {
            return compareModifierResult;
        }
        return build - v.build;
    }
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(major);
		sb.append('.');
		sb.append(minor);
		if (StringUtil.isEmpty(modifiers)) {
			// For example, 4.2 with build 7 prints "4.2.7", and with build 0 prints "4.2".
			if (build > 0) {
				sb.append('.');
				sb.append(build);
			}
			return sb.toString();
		}
		// With a modifier, the build follows it directly with no dot, and a zero build is omitted.
		sb.append(modifiers);
		if (build > 0) {
			sb.append(build);
		}
		return sb.toString();
	}
}
