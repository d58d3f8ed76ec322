/*
 * Serializable payload holding one nullable installed flag, exposed through a public field and a
 * matching getter and setter.
 */
package com.lanberel.hc2.core;

import java.io.Serializable;

public class PttInstalledNotification implements Serializable {
    public Boolean installed;

    /**
     * No-argument constructor leaves installed null until the setter runs.
     */
    PttInstalledNotification() {
    }

    PttInstalledNotification(Boolean installed) {
        this.installed = installed;
    }

    public Boolean getInstalled() {
        return installed;
    }

    public void setInstalled(Boolean installed) {
        this.installed = installed;
    }
}
