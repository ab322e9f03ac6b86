/*
 * Reads whether the app may post notifications through NotificationManagerCompat;
 * DeviceHealthRepository wraps the result in a Single on its io scheduler.
 */
package app.devicehealth

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationManagerSettings(context: Context) : NotificationSettings {
    private val notificationManager: NotificationManagerCompat =
        NotificationManagerCompat.from(context)

    override fun isNotificationsEnabled() = notificationManager.areNotificationsEnabled()
}
