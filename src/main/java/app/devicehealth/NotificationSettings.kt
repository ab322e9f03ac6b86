/*
 * Reports whether notifications are enabled; read afresh on each notificationStatus subscription.
 */
package app.devicehealth

interface NotificationSettings {
    fun isNotificationsEnabled(): Boolean
}
