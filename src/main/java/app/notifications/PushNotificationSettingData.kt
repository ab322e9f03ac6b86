/*
 * Serializable pair of flags for push notifications: checked and enabled.
 */
package app.notifications

import java.io.Serializable

data class PushNotificationSettingData(
    val checked: Boolean,
    val enabled: Boolean,
) : Serializable
