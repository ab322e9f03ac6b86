/*
 * Two static setters that assign an Analytics instance and a NotificationService2 to fields of a
 * SwipeInformationNotificationBroadcastListener. They share no state, can be called in either
 * order, and store null if given null.
 */
package app.notification.listeners;

import analytics2.Analytics;
import app.notification.service.NotificationService2;
import au.com.valrevan.notification.broadcast.SwipeInformationNotificationBroadcastListener;

public final class SwipeInformationListenerSetters {
    public static void injectAnalytics(SwipeInformationNotificationBroadcastListener listener, Analytics analytics) {
        // The listener field is named mAnalytics, unlike the parameter, so both names must be kept
        // in step.
        listener.mAnalytics = analytics;
    }

    public static void injectNotificationManager(SwipeInformationNotificationBroadcastListener listener,
            NotificationService2 notificationManager) {
        listener.notificationManager = notificationManager;
    }
}
