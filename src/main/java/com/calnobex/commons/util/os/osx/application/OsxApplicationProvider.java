/*
 * Picks the OsxApplication for the running platform and Java version, using the no-op EMPTY
 * instance elsewhere or on failure.
 */
package com.calnobex.commons.util.os.osx.application;

import com.calnobex.commons.util.os.Platform;
import com.calnobex.commons.util.os.osx.application.desktop.DesktopOsxApplication;
import com.calnobex.commons.util.os.osx.application.eawt.EawtOsxApplication;

public class OsxApplicationProvider {
    public static OsxApplication getApplication() {
        try {
            if (Platform.isOSX()) {
                // Java 9 or later uses DesktopOsxApplication; older runtimes use
                // EawtOsxApplication.
                if (Platform.isJava9OrLate()) {
                    return DesktopOsxApplication.getInstance();
                } else {
                    return EawtOsxApplication.getInstance();
                }
            } else {
                return OsxApplication.EMPTY;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return OsxApplication.EMPTY;
        }
    }
}
