/*
 * Posts a push notification whose title falls back to the app name when the push has none. For
 * gift-card pushes that carry a URL, it also adds an action button that opens that URL with an
 * ACTION_VIEW intent.
 */
package notifications

import L1.l_2
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import util.ids.RequestIdGenerator
import au.com.valrevan.repository.notification.model.PushNotification
import au.com.valrevan.repository.notification.model.isGiftCard

class GiftCardNotifier(context: Context) : IndependentNotifier(context) {

    private fun buildUrlIntent(
        context: Context,
        requestId: Int,
        url: String
    ): PendingIntent {
        return PendingIntent.getActivity(
            context,
            requestId,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            ),
            pendingIntentFlags
        )
    }

    override fun showNotification(notification: PushNotification) {
        val intent = notification.getNotificationIntent(context)

        val channelId = ensureChannel()
        // One id serves as both the action's request code and the notification id. Because of
        // this, a different id gives each gift-card action its own PendingIntent, and
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's URL.
        val requestId = RequestIdGenerator.nextId()

        val builder = l_2.e_2(context, channelId)
            .w(getSmallIcon())
            .k(notification.title ?: getAppName())
            .j(notification.message)
            .y(l_2.c_2().h(notification.message))
            .f(true)
            .u(2)
            .o(getAppName())
            .l(7)
            .g(channelId)

        // The URL is copied to a local so the null check smart-casts. When the push has no URL, or
        // is not a gift card, no action is added and only the tap intent remains.
        val url = notification.url
        if (notification.isGiftCard && url != null) {
            builder.b(
                l_2.a_2.a_3(
                    TypeEightIds.giftCardActionIcon,
                    context.resources.getString(ResourceIds.giftCardActionTitle),
                    buildUrlIntent(
                        context,
                        requestId,
                        url
                    )
                ).a()
            )
        }

        builder.i(intent)

        builder.l(7)

        notificationManager.notify(requestId, builder.c())
    }
}
