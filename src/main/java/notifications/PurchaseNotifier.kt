/*
 * Posts account-related push notifications and resolves the push's partial account number to a
 * display name from the cached account list. getAccountName provides the title fallback in
 * showNotification and is reused by GroupedNotifier. hasAccountNumber lets the dispatcher decide
 * whether this notifier handles a push at all.
 */
package notifications

import L1.l_2
import accounts2.AccountApi
import accounts.isPartialMatch
import android.content.Context
import util.ids.RequestIdGenerator
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.notification.model.PushNotification
open class PurchaseNotifier(
    context: Context,
    private val accountsRepository: AccountApi
) : BaseNotifier<PushNotification>(context) {

    fun getAccountName(
        pushNotification: PushNotification
    ): String? {
        // Returns null only when the push has no account number. Otherwise it returns the matched
        // account's effectiveAccountName, or the raw account number when there is no cache, no
        // match, or no name.
        val partialAccountNumberFromNotification = pushNotification.accountNumber
            ?: return null

        return getMatchingAccount(
            accountsRepository.accountListCache
                ?.getOrNull(),
            partialAccountNumberFromNotification
        )
            ?.effectiveAccountName
            ?: pushNotification.accountNumber
    }

    private fun getMatchingAccount(
        accountList: AccountList?,
        partialAccountNumber: String
    ) = accountList?.accountList?.run {
        // find returns the first account, in list order, whose accountNumber or id passes
        // isPartialMatch against the push's number. A partial number that matches several accounts
        // therefore resolves to the earliest one.
        find {
            partialAccountNumber.isPartialMatch(it.accountNumber) ||
                partialAccountNumber.isPartialMatch(it.id)
        }
    }

    /**
     * Notification display with swipe and autocancel; the title falls back to the account name.
     */
    open fun showNotification(notification: PushNotification) {
        val intent = notification.getNotificationIntent(context)
        val swipeIntent = notification.getSwipeIntent(context)

        val channelId = ensureChannel()
        val accountName = getAccountName(notification)

        val builder = l_2.e_2(context, channelId)
            .w(getSmallIcon())
            .k(
                notification.title
                    ?: accountName
            )
            .y(l_2.c_2().h(notification.message))
            .j(notification.message)
            .f(true)
            .u(2)
            .o(getAppName())
            .g(channelId)

        builder.i(intent)
        builder.m(swipeIntent)

        builder.l(7)

        notificationManager.notify(
            RequestIdGenerator.nextId(),
            builder.c()
        )
    }

    /**
     * A blank value counts as absent: both "" and "  " give false, and those pushes go to the
     * independent notifier.
     */
    open fun hasAccountNumber(pushNotification: PushNotification) = pushNotification.accountNumber.let { accountNumber ->
        accountNumber != null && !accountNumber.isBlank()
    }

    companion object
}
