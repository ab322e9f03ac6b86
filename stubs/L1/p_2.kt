// Stands for androidx.core.app.NotificationManagerCompat.
package L1

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The renamed form of NotificationManagerCompat, which has no public constructor, so this holds
 * one ([manager]) and hands each call on to it.
 */
class p_2(val manager: NotificationManagerCompat) {
    /** notify. Callers check the notification permission first. */
    @Suppress("MissingPermission")
    fun d(id: Int, notification: Notification) = manager.notify(id, notification)

    companion object {
        /** NotificationManagerCompat.from. */
        @JvmStatic
        fun b(context: Context): p_2 = p_2(NotificationManagerCompat.from(context))
    }
}
