/*
 * Posts standalone notifications without any account lookup. showNotification uses the push's
 * title, falling back to the app name, and attaches its tap intent. showSimpleNotification posts a
 * title and message supplied by the caller. Every post takes a fresh id from RequestIdGenerator.
 */
package notifications

import L1.l_2
import android.content.Context
import util.ids.RequestIdGenerator
import au.com.valrevan.repository.notification.model.PushNotification

open class IndependentNotifier(context: Context) : BaseNotifier<PushNotification>(context) {

    open fun showNotification(notification: PushNotification) {
        val intent = notification.getNotificationIntent(context)

        val channelId = ensureChannel()

        val builder = l_2.e_2(context, channelId)
            .w(getSmallIcon())
            .k(notification.title ?: getAppName())
            .y(l_2.c_2().h(notification.message))
            .j(notification.message)
            .f(true)
            .u(2)
            .o(getAppName())
            .g(channelId)

        builder.i(intent)
        builder.l(7)

        notificationManager.notify(RequestIdGenerator.nextId(), builder.c())
    }

    fun showSimpleNotification(
        title: String,
        message: String
    ) {
        // Unlike showNotification, no PendingIntent from getNotificationIntent is attached here.
        val channelId = ensureChannel()

        val builder = l_2.e_2(context, channelId)
            .w(getSmallIcon())
            .k(title)
            .y(l_2.c_2().h(message))
            .j(message)
            .f(true)
            .u(2)
            .o(getAppName())
            .g(channelId)

        builder.l(7)

        notificationManager.notify(
            RequestIdGenerator.nextId(),
            builder.c()
        )
    }
}
