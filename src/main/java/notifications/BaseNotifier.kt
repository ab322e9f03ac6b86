/*
 * Shared base for the notifiers: it holds the context and the system NotificationManager, creates
 * the single notification channel the first time ensureChannel runs, and supplies the small icon,
 * app name and PendingIntent flags that subclasses and the push intent helpers reuse. Subclasses
 * call ensureChannel before building a notification so that the channel id they pass already
 * exists.
 */
package notifications

import M1.a_2
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import colors.ColorRes

/**
 * Base class for push notifications launchers
 */
abstract class BaseNotifier<T>(mContext: Context) {
    protected val context: Context = mContext

    val notificationManager: NotificationManager = (mContext
        .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /**
     * Get the channel name for the notification
     *
     * @return the channel name
     */
    protected fun getChannelName(): String = "App notifications"

    /**
     * Create the notification channel function
     *
     * @return the channel id
     */
    @SuppressLint("NewApi")
    fun ensureChannel(): String {
        // The channel name also serves as the channel id, so the lookup and the creation use the
        // same string. Once a channel exists, this block is skipped, so changing the importance,
        // light colour or vibration here does not affect channels already created on a device.
        if (notificationManager.getNotificationChannel(getChannelName()) == null) {
            val channel = NotificationChannel(
                getChannelName(), "All notifications",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.setLightColor(a_2.c(context, ColorRes.notificationLight))
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }
        return getChannelName()
    }

    protected fun getSmallIcon(): Int {
        return TypeEightIds.notificationSmallIcon
    }

    protected fun getAppName(): String {
        return context.getString(ResourceIds.appName)
    }

    companion object {
        @JvmStatic
        val pendingIntentFlags = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            }
            else -> PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
