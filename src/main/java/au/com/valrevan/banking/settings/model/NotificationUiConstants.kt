/*
 * Holds the CLOSED_ACCOUNT_ITEM_ID string as a compile-time constant.
 */
package au.com.valrevan.banking.settings.model

object NotificationUiConstants {
    const val CLOSED_ACCOUNT_ITEM_ID = "closed_account"
}
