/*
 * Stand-in for the host framework's AddonLoader, which no registry serves: the host starts an
 * add-on with its running services and takes the services that the add-on registers.
 */
package com.systematic.sitaware.mobile.common.framework.addon;

import java.util.Map;

public abstract class AddonLoader {

	private Map<Class<?>, Object> services;

	protected abstract Class<?>[] getRequiredServices();

	protected abstract void onStartAddon();

	protected abstract void onStopAddon();

	/**
	 * Started by the host with its running services; the add-on's own services are registered
	 * into the same map.
	 */
	public void start(Map<Class<?>, Object> hostServices) {
		for (Class<?> required : getRequiredServices()) {
			if (!required.isInstance(hostServices.get(required))) {
				throw new IllegalStateException("Required service is not running: " + required.getName());
			}
		}
		services = hostServices;
		onStartAddon();
	}

	public void stop() {
		onStopAddon();
	}

	protected Object getService(Class<?> type) {
		return services.get(type);
	}

	protected void registerService(Object service, Class<?> type) {
		services.put(type, service);
	}
}
