/*
 * Wraps an installed flag in a PttInstalledNotification and sends it to the base update under a
 * fixed topic.
 */
package com.lanberel.hc2.core;

import com.systematic.sitaware.mobile.common.framework.notification.NotificationUpdate;

public class PttInstalledNotificationUpdate extends NotificationUpdate<PttInstalledNotification> {
    /**
     * Topic key this constructor passes to the base class.
     */
    public static final String TOPIC = "ptt-installed-update";

    public PttInstalledNotificationUpdate(Boolean installed) {
        super(new PttInstalledNotification(installed), TOPIC);
    }
}
