/*
 * Shared singleton analytics event labelled for turning app notifications on.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object AppsNotificationEnabled :
    AnalyticsEvent("Northwind_apps_notification_enabled")
