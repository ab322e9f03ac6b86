// Stands for androidx.core.app.NotificationCompat.
package L1

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat

/** The renamed form of NotificationCompat, holding the renamed forms of its nested classes. */
class l_2 private constructor() {
    /** Stands for NotificationCompat.Action. */
    class a_2 private constructor() {
        /**
         * Stands for NotificationCompat.Action.Builder, which is final, so this holds one and hands
         * each call on to it.
         */
        class a_3(icon: Int, title: CharSequence?, intent: PendingIntent?) {
            private val builder = NotificationCompat.Action.Builder(icon, title, intent)

            /** build. */
            fun a(): NotificationCompat.Action = builder.build()
        }
    }

    /** Stands for NotificationCompat.BigTextStyle: it is one. */
    class c_2 : NotificationCompat.BigTextStyle() {
        /** bigText. */
        fun h(text: CharSequence?): c_2 {
            bigText(text)
            return this
        }
    }

    /** Stands for NotificationCompat.Builder: it is one, with the renamed setters handing on. */
    class e_2(context: Context, channelId: String) : NotificationCompat.Builder(context, channelId) {
        /** addAction. */
        fun b(action: NotificationCompat.Action?): e_2 = apply { addAction(action) }

        /** build. */
        fun c(): Notification = build()

        /** setAutoCancel. */
        fun f(autoCancel: Boolean): e_2 = apply { setAutoCancel(autoCancel) }

        /** setChannelId. */
        fun g(channelId: String): e_2 = apply { setChannelId(channelId) }

        /** setContentIntent. */
        fun i(intent: PendingIntent?): e_2 = apply { setContentIntent(intent) }

        /** setContentText. */
        fun j(text: CharSequence?): e_2 = apply { setContentText(text) }

        /** setContentTitle. */
        fun k(title: CharSequence?): e_2 = apply { setContentTitle(title) }

        /** setDefaults. */
        fun l(defaults: Int): e_2 = apply { setDefaults(defaults) }

        /** setDeleteIntent. */
        fun m(intent: PendingIntent?): e_2 = apply { setDeleteIntent(intent) }

        /** setGroup. */
        fun o(groupKey: String?): e_2 = apply { setGroup(groupKey) }

        /** setGroupSummary. */
        fun p(isGroupSummary: Boolean): e_2 = apply { setGroupSummary(isGroupSummary) }

        /** setPriority. */
        fun u(priority: Int): e_2 = apply { setPriority(priority) }

        /** setSmallIcon. */
        fun w(icon: Int): e_2 = apply { setSmallIcon(icon) }

        /** setStyle. */
        fun y(style: NotificationCompat.Style?): e_2 = apply { setStyle(style) }

        /** setSubText. */
        fun z(text: CharSequence?): e_2 = apply { setSubText(text) }

        /** setTimeoutAfter. */
        fun B(durationMs: Long): e_2 = apply { setTimeoutAfter(durationMs) }
    }
}
