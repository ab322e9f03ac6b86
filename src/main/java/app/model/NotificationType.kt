/*
 * Pairs each notification kind with a category string and a bell icon drawable from the design
 * system. Both are private, and only the category strings are exposed, as a list through the
 * companion.
 */
package app.model

import designsystem.R

enum class NotificationType(private val category: String, private val bellIcon: Int) {
    NEW_MATURITY_CLIENT("td_new_maturity_client", R.drawable.ic_notification_active),
    NEW_MATURITY_ADVISER("td_new_maturity_adviser", R.drawable.ic_notification_active),
    NEW_GRACE_REINVEST_CLIENT("td_new_grace_reinvest_client", R.drawable.ic_notification_active_bullet),
    NEW_GRACE_REINVEST_ADVISER("td_new_grace_reinvest_adviser", R.drawable.ic_notification_active_bullet),
    COMPLETED_GRACE_REINVEST("td_completed_grace_reinvest", R.drawable.ic_notification_active),
    NEW_GRACE_WITHDRAW_CLIENT("td_new_grace_withdraw_client", R.drawable.ic_notification_active_bullet),
    NEW_GRACE_WITHDRAW_ADVISER("td_new_grace_withdraw_adviser", R.drawable.ic_notification_active_bullet),
    COMPLETED_WITHDRAW("td_completed_withdraw", R.drawable.ic_notification_active),
    COMPLETED_MATURITY_REINVEST("td_completed_maturity_reinvest", R.drawable.ic_notification_active);

    companion object {

        /**
         * Built once on first read and then cached. The order follows enum declaration, so it is
         * the same on every call.
         */
        val categories: List<String> by lazy {
            values().map { it.category }
        }
    }

}
