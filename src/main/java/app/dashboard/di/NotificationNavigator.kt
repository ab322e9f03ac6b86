/*
 * Declares one navigation entry per notification screen, each receiving that screen's instance:
 * alerts, notification hub and notification detail.
 */
package app.dashboard.di

import alerts.notification.view.AlertsFragment
import alerts.notification.view.NotificationHubFragment
import au.com.valrevan.alerts.view.activity.NotificationDetailActivity

interface NotificationNavigator {
    fun showAlerts(alertsFragment: AlertsFragment)
    fun showNotificationHub(notificationHubFragment: NotificationHubFragment)
    fun showNotificationDetail(notificationDetailActivity: NotificationDetailActivity)
}
