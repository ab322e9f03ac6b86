/*
 * Push-notification analytics event recording that the user tapped the notification.
 */
package app.notification

class TappedEvent : PushNotificationEvent("tapped")
