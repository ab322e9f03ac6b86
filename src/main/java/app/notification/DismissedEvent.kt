/*
 * Push-notification analytics event recording that the user dismissed the notification.
 */
package app.notification

class DismissedEvent : PushNotificationEvent("dismissed")
