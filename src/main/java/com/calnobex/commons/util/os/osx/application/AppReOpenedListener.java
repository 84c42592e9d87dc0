/*
 * Callback whose reopened() runs once registered through OsxApplication.addAppReOpenedListener.
 */
package com.calnobex.commons.util.os.osx.application;

public interface AppReOpenedListener {

    void reopened();

}
