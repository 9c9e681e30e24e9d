// Stand-in for OneSignal's OSNotificationOpenResult (push notifications): the opened notification.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
