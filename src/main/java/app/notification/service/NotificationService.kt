package app.notification.service

/**
 * The notification service, under the name the notification broadcast listeners inject it by.
 */
typealias NotificationService = NotificationService2
