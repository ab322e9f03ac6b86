/*
 * Holds the analytics names used by the settings screen and wraps them in event types: a screen
 * view, a push notification event that carries a flag, and parameterless location services and
 * wallpaper view events.
 */
package app.settings

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object SettingsEventNames {
    @JvmStatic
    val settingsCategory = "Settings"

    @JvmStatic
    val pushNotificationEvent = "Settings - push notification"
    @JvmStatic
    val enabledParam = "enabled"

    @JvmStatic
    val locationServicesEvent = "Settings - location services"

    @JvmStatic
    val wallpaperViewEvent = "wallpaper_view_from_settings"

    class SettingsScreenEvent : AnalyticsScreenView(settingsCategory)
    class PushNotificationEvent(enabled: Boolean) : AnalyticsEvent(pushNotificationEvent) {
        init {
            // Each push notification event records the Boolean it was built with under the
            // "enabled" parameter.
            addParameter(enabledParam, enabled)
        }
    }
    class LocationServicesEvent : AnalyticsEvent(locationServicesEvent)
    class WallpaperViewEvent : AnalyticsEvent(wallpaperViewEvent)
}
