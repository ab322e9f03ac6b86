/*
 * Posts push notifications grouped per account. Each push produces an individual notification plus
 * a group summary under a per-account id, so summaries for one account replace each other while
 * individual notifications accumulate. Nothing is posted unless the POST_NOTIFICATIONS check
 * returns PERMISSION_GRANTED.
 */
package notifications

import L1.l_2
import L1.p_2
import M1.a_2
import accounts2.AccountApi
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import app.phone.PhoneInfoProvider
import app.util3.complementIfNegative
import au.com.valrevan.repository.notification.model.PushNotification

open class GroupedNotifier(
    context: Context,
    accountsRepository: AccountApi,
    private val supportRepository: PhoneInfoProvider
) : PurchaseNotifier(context, accountsRepository) {

    /**
     * The id is deterministic per account. For example, account "1234" always hashes "1234 group",
     * and a null account number hashes "null group", so all pushes without an account number share
     * one summary slot.
     */
    private fun PushNotification.getGroupId() =
        "$accountNumber group".hashCode()
            .complementIfNegative()

    /**
     * The current time in milliseconds is mixed in, so pushes for the same account usually get
     * different ids and do not replace each other. Two pushes for the same account within the same
     * millisecond would get the same id.
     */
    private fun PushNotification.getUniqueId() =
        "${System.currentTimeMillis()} $accountNumber".hashCode()
            .complementIfNegative()

    /**
     * Notification display with a group summary, swipe and autocancel.
     */
    override fun showNotification(notification: PushNotification) {
        // The summary's tap intent is built from a copy with hrefId cleared, while the individual
        // notification keeps the original hrefId.
        val intent = notification.copy(hrefId = null)
            .getNotificationIntent(context)
        val contentIntent = notification.getNotificationIntent(context)
        val swipeIntent = notification.getSwipeIntent(context)
        val channelId = ensureChannel()

        val message = notification.message
        val accountNumber = notification.accountNumber
        val accountName = getAccountName(notification)

        val builder = l_2.e_2(context, channelId)
            .w(getSmallIcon())
            .z(accountName)
            .j(message)
            .y(l_2.c_2().h(message))
            .f(true)
            .u(2)
            .o(accountNumber)
            .g(channelId)
            .l(7)
            .i(contentIntent)
            .m(swipeIntent)

        val groupId = notification.getGroupId()
        val onGroupedNotification = notification.getUniqueId()

        val summaryBuilder = l_2.e_2(context, channelId)
            .w(getSmallIcon())
            .z(accountName)
            .p(true)
            .f(true)
            .o(accountNumber)
            .i(intent)
            .g(channelId)
            .c()
        val perNotificationBuilder = builder.c()
        val notificationCompatManager = p_2.b(context)
        if (a_2.a(context, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        notificationCompatManager.d(groupId, summaryBuilder)
        notificationCompatManager.d(onGroupedNotification, perNotificationBuilder)
    }
}
