/*
 * Pairs an install path under ProgramFiles with its window title.
 */
package com.lanberel.hc2.appLauncher;

public class Launchable {
	String windowTitle;
	String exePath;

	public Launchable (String exePath, String windowTitle) {
		this.exePath = exePath;
		this.windowTitle = windowTitle;
	}
}
