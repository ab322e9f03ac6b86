package notification

/** The push notification service under the name the security settings presenters use: [app.notification.service.NotificationService2]. */
typealias NotificationService = app.notification.service.NotificationService2
