/*
 * Stand-in for the host framework's NotificationService, which no registry serves: it carries
 * updates between add-ons by topic.
 */
package com.systematic.sitaware.mobile.common.framework.notification;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationService {

	private final Map<String, List<NotificationListener<?>>> listeners = new ConcurrentHashMap<>();

	public void subscribe(String topic, NotificationListener<?> listener) {
		listeners.computeIfAbsent(topic, key -> new CopyOnWriteArrayList<>()).add(listener);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void publish(NotificationUpdate<?> update) {
		for (NotificationListener listener : listeners.getOrDefault(update.getTopic(), Collections.emptyList())) {
			listener.notification(update);
		}
	}
}
