/*
 * Models a notification state as enabled, disabled or unknown, each a singleton object.
 */
package app.notification.service

sealed class NotificationStatus {
    object EnabledStatus : NotificationStatus()
    object DisabledStatus : NotificationStatus()
    object UnknownStatus : NotificationStatus()
}
