/*
 * Push-notification analytics event for a notification received in the foreground.
 */
package app.notification

class ReceivedForegroundEvent : PushNotificationEvent("received foreground")
