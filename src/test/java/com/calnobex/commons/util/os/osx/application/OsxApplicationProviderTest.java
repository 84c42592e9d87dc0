/*
 * Checks that OsxApplicationProvider returns the shared OsxApplication.EMPTY instance when the
 * tests run off macOS.
 */
package com.calnobex.commons.util.os.osx.application;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class OsxApplicationProviderTest {

    @Test
    void offMacOsTheApplicationIsEmpty() {
        assertSame(OsxApplication.EMPTY, OsxApplicationProvider.getApplication());
    }
}
