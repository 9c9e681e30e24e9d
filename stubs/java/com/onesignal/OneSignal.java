// Stand-in for OneSignal (push notifications, com.onesignal:OneSignal 3.x): no push service; it keeps the
// opened-handler that init() registers, and deliverOpened hands it a tapped notification.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    private static NotificationOpenedHandler openedHandler;

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * Delivers an opened notification whose payload carries additionalData (may be null) to the
     * registered handler, on the calling thread (call it on the main thread). Returns false when no
     * handler is registered yet.
     */
    public static boolean deliverOpened(JSONObject additionalData) {
        if (openedHandler == null) {
            return false;
        }
        openedHandler.notificationOpened(new OSNotificationOpenResult(
                new OSNotification(new OSNotificationPayload(additionalData))));
        return true;
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
