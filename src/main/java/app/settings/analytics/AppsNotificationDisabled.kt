/*
 * Shared singleton analytics event labelled for turning app notifications off.
 */
package app.settings.analytics

import analytics2.AnalyticsEvent

object AppsNotificationDisabled :
    AnalyticsEvent("Northwind_apps_notification_disabled")
