/*
 * Example host: does the host framework's part for the App Launcher add-on on the stand-ins from
 * stubs/. It starts AppLauncherLoader and serves the IAppLauncherService that it registers over
 * HTTP at the address in the system property applauncher.address.
 */
package com.lanberel.hc2.example;

import com.lanberel.hc2.appLauncher.AppLauncherLoader;
import com.lanberel.hc2.appLauncher.IAppLauncherService;
import com.sun.net.httpserver.HttpServer;
import com.systematic.sitaware.framework.configuration.ConfigurationService;
import com.systematic.sitaware.mobile.common.framework.notification.NotificationService;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.server.ResourceConfig;
import org.slf4j.LoggerFactory;

public final class ExampleHost {

	private ExampleHost() {
	}

	public static void main(String[] args) {
		Map<Class<?>, Object> services = new HashMap<>();
		services.put(NotificationService.class, new NotificationService());
		services.put(ConfigurationService.class, new ConfigurationService() { });
		AppLauncherLoader loader = new AppLauncherLoader();
		loader.start(services);

		URI address = URI.create(System.getProperty("applauncher.address", "http://localhost:8080/"));
		HttpServer server = JdkHttpServerFactory.createHttpServer(address,
				new ResourceConfig().registerInstances(services.get(IAppLauncherService.class)));
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			server.stop(0);
			loader.stop();
		}));
		LoggerFactory.getLogger(ExampleHost.class).info("App Launcher served at {}", address);
	}
}
