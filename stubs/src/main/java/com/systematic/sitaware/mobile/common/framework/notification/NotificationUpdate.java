/*
 * Stand-in for the host framework's NotificationUpdate, which no registry serves: data published
 * under a topic.
 */
package com.systematic.sitaware.mobile.common.framework.notification;

public class NotificationUpdate<T> {

	private final T data;
	private final String topic;

	public NotificationUpdate(T data, String topic) {
		this.data = data;
		this.topic = topic;
	}

	public T getData() {
		return data;
	}

	public String getTopic() {
		return topic;
	}
}
