/*
 * Builds the PendingIntents attached to push notifications. The tap intent opens SplashActivity
 * with routing extras chosen from the push's fields, and the dismiss intent targets one of two
 * broadcast receivers. Both carry the push's notificationId in a one-element list and use
 * BaseNotifier.pendingIntentFlags.
 */
package notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import au.com.valrevan.launch.view.activity.SplashActivity
import au.com.valrevan.notification.broadcast.SwipeInformationNotificationBroadcastListener
import au.com.valrevan.notification.broadcast.SwipeTransactionNotificationBroadcastListener
import au.com.valrevan.repository.notification.model.PushNotification
import au.com.valrevan.repository.notification.model.canForwardToConsentDetails
import au.com.valrevan.repository.notification.model.canForwardToManageCard
import au.com.valrevan.repository.notification.model.canForwardToTransactionDetails

/**
 * Returns a response intent that can be performed at the launcher when notification has been opened
 *
 * @param context - Current context
 */
fun PushNotification.getNotificationIntent(
    context: Context
): PendingIntent {
    // Branches are tried from top to bottom and the first match wins, so their order sets
    // priority. For example, a push that passes canForwardToTransactionDetails and also has a
    // conversationId opens with transaction routing. A push with both a vrrRepriceId and a
    // conversationId gets only the reprice id.
    val intent = when {
        this.canForwardToTransactionDetails() -> {
            SplashActivity.createNotificationIntent(
                context,
                mac,
                businessChannel,
                notificationAccountNumber = accountNumber,
                hrefId = hrefId,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }

        // This branch sends resourceId, bsb and sapAccountNumber instead of the account number,
        // and always clears hrefId.
        this.canForwardToManageCard() -> {
            SplashActivity.createNotificationIntent(
                context,
                mac,
                businessChannel,
                notificationResourceId = resourceId,
                notificationAccountBsb = bsb,
                notificationSapAccountNumber = sapAccountNumber,
                hrefId = null,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }

        // Unlike the other branches, this one is built with named arguments and passes neither mac
        // nor businessChannel.
        this.canForwardToConsentDetails() -> {
            SplashActivity.createNotificationIntent(
                context = context,
                notificationConsentId = consentId,
                notificationConsentType = consentType,
                hrefId = null,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }

        vrrRepriceId != null -> {
            SplashActivity.createNotificationIntent(
                context,
                mac,
                businessChannel,
                notificationAccountNumber = null,
                hrefId = null,
                vrrRepriceId = vrrRepriceId,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }
        conversationId != null -> {
            SplashActivity.createNotificationIntent(
                context,
                mac,
                businessChannel,
                notificationAccountNumber = null,
                hrefId = null,
                conversationId = conversationId,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }
        // Both conditions must hold. A kyc_refresh push without an alertId skips this branch,
        // fails the go_alerts check, and falls through to the default branch.
        category == "kyc_refresh" && alertId != null -> {
            SplashActivity.createNotificationIntent(
                context = context,
                mac = mac,
                businessChannel = businessChannel,
                notificationAccountNumber = null,
                hrefId = null,
                alertId = alertId,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }
        // This is the only branch that passes bellNotificationId.
        category == "go_alerts" -> {
            SplashActivity.createNotificationIntent(
                context = context,
                mac = mac,
                businessChannel = businessChannel,
                notificationAccountNumber = null,
                hrefId = null,
                category = category,
                notificationIdsList = arrayListOf(notificationId),
                bellNotificationId = bellNotificationId
            )
        }

        else -> {
            // The fallback carries only mac, businessChannel, category and the notification id,
            // with the account number and hrefId cleared.
            SplashActivity.createNotificationIntent(
                context,
                mac,
                businessChannel,
                notificationAccountNumber = null,
                hrefId = null,
                category = category,
                notificationIdsList = arrayListOf(notificationId)
            )
        }
    }

    // The hash of notificationId is used as the request code so that tap intents for different
    // notifications stay apart. With FLAG_UPDATE_CURRENT, a matching request code and intent would
    // otherwise have its extras replaced.
    return PendingIntent.getActivity(
        context,
        notificationId.hashCode(),
        intent,
        BaseNotifier.pendingIntentFlags
    )
}

/**
 * Returns a broadcast intent that is sent when the notification is dismissed.
 *
 * @param context - Current context
 */
fun PushNotification.getSwipeIntent(
    context: Context
): PendingIntent {
    // The choice of receiver depends only on canForwardToTransactionDetails: those pushes get the
    // transaction receiver, and every other push gets the information receiver.
    return when {
        canForwardToTransactionDetails() -> {
            PendingIntent.getBroadcast(
                context,
                0,
                SwipeTransactionNotificationBroadcastListener.createIntent(
                    context = context,
                    notificationIdsList = arrayListOf(notificationId)
                ),
                BaseNotifier.pendingIntentFlags
            )
        }
        else -> {
            PendingIntent.getBroadcast(
                context,
                0,
                SwipeInformationNotificationBroadcastListener.createIntent(
                    context = context,
                    notificationIdsList = arrayListOf(notificationId)
                ),
                BaseNotifier.pendingIntentFlags
            )
        }
    }
}
