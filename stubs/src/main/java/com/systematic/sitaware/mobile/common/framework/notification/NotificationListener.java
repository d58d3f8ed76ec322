/*
 * Stand-in for the host framework's NotificationListener, which no registry serves.
 */
package com.systematic.sitaware.mobile.common.framework.notification;

public interface NotificationListener<T> {

	void notification(T message);
}
