/*
 * Stand-in for the host framework's ApplicationDirectoryFinder, which no registry serves.
 */
package com.systematic.sitaware.framework.utility.startup;

import java.net.URISyntaxException;
import java.nio.file.Paths;

public final class ApplicationDirectoryFinder {

	private ApplicationDirectoryFinder() {
	}

	/**
	 * @return "/" followed by the absolute path of the jar or classes folder that the class was
	 * loaded from
	 */
	public static String getLocationOfApplication(Class<?> type) {
		try {
			return "/" + Paths.get(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toAbsolutePath();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}
}
