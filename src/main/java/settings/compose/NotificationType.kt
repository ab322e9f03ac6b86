/*
 * Lists the three notification channels, each paired with an analytics ScreenName.
 */
package settings.compose

import app.analytics4.ScreenName

enum class NotificationType(val screenName: ScreenName) {
    NOTIFICATIONS(ScreenName.APP_SETTINGS_NOTIFICATIONS_BELL),
    PUSH(ScreenName.APP_SETTINGS_NOTIFICATIONS_DEVICE),
    EMAIL(ScreenName.APP_SETTINGS_NOTIFICATIONS_EMAIL),
}
