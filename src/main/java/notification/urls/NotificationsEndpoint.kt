package notification.urls

import analytics2.AnalyticsScreenView

/**
 * Log notifications screen view
 */
class NotificationsEndpoint : AnalyticsScreenView("Notifications")
