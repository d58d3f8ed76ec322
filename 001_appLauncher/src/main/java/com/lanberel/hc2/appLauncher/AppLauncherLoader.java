/*
 * Starts the App Launcher addon once the notification and configuration services exist. It
 * subscribes to PTT-installed updates, then registers an ApplicationLauncherServiceImpl that holds
 * this loader. That service reads isPttInstalled to decide whether the Soft PTT feature button is
 * offered. The flag starts false and changes only when an update arrives.
 */
package com.lanberel.hc2.appLauncher;

import com.lanberel.hc2.core.PttInstalledNotificationUpdate;
import com.systematic.sitaware.framework.configuration.ConfigurationService;
import com.systematic.sitaware.mobile.common.framework.addon.AddonLoader;
import com.systematic.sitaware.mobile.common.framework.notification.NotificationListener;
import com.systematic.sitaware.mobile.common.framework.notification.NotificationService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initializes App Launcher addon
 */
public class AppLauncherLoader extends AddonLoader {

	private static final Logger LOGGER = LoggerFactory.getLogger(AppLauncherLoader.class);

	private Boolean isPttInstalled = false;

	public AppLauncherLoader() {
		LOGGER.info("AppLauncher addon is initiated");
	}

	public boolean isPttInstalled() { return isPttInstalled; }

	@Override
	protected Class<?>[] getRequiredServices() {
		return new Class<?>[]{
			NotificationService.class,
			ConfigurationService.class
		};
	}

	@Override
	protected void onStartAddon() {
		LOGGER.info("Starting AppLauncher...");
		ApplicationLauncherServiceImpl launcherService = new ApplicationLauncherServiceImpl(this);

		// Subscribing first means the service cannot be reached before updates are able to change
		// the flag.
		listenForPttMessages();

		registerService(launcherService, IAppLauncherService.class);
	}

	@Override
	protected void onStopAddon() {
		LOGGER.info("Stopping AppLauncher...");
	}

	private void listenForPttMessages() {
		NotificationService notificationService = (NotificationService) getService(NotificationService.class);
		notificationService.subscribe("ptt-installed-update", new NotificationListener<PttInstalledNotificationUpdate>() {
			@Override
			public void notification(PttInstalledNotificationUpdate message) {
				// Each message overwrites the flag, so the latest update wins, and
				// getFeaturesCategory sees it on its next call.
				isPttInstalled = message.getData().installed;
			}
		});
	}
}
