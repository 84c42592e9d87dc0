/*
 * Lets a QuitHandler either go on with a pending quit or cancel it.
 */
package com.calnobex.commons.util.os.osx.application;

public abstract class QuitResponse {
	public abstract void performQuit();

	public abstract void cancelQuit();
}
