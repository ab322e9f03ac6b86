package app.notifications2

/**
 * The notification settings screen's rows under the names the settings files import; each is the
 * app.notifications class of the same fields.
 */
typealias PushNotificationSetting = app.notifications.PushNotificationSettingData

typealias AccountNotificationSetting2 = app.notifications.AccountNotificationSettingData

typealias CategoryNotificationSetting2 = app.notifications.CategoryNotificationSettingData
