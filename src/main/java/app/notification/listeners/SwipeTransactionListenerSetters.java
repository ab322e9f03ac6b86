/*
 * Two static setters that assign an Analytics instance and a NotificationService2 to fields of a
 * SwipeTransactionNotificationBroadcastListener. They share no state, can be called in either
 * order, and store null if given null.
 */
package app.notification.listeners;

import analytics2.Analytics;
import app.notification.service.NotificationService2;
import au.com.valrevan.notification.broadcast.SwipeTransactionNotificationBroadcastListener;

public final class SwipeTransactionListenerSetters {
    public static void injectAnalytics(SwipeTransactionNotificationBroadcastListener listener, Analytics analytics) {
        listener.mAnalytics = analytics;
    }

    public static void injectNotificationManager(SwipeTransactionNotificationBroadcastListener listener,
            NotificationService2 notificationManager) {
        listener.notificationManager = notificationManager;
    }
}
