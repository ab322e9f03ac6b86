/*
 * Push-notification analytics event for a notification received in the background.
 */
package app.notification

class ReceivedBackgroundEvent : PushNotificationEvent("received background")
