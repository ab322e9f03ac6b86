/*
 * Lists the tooltips the account details screen checks, each wrapping one TooltipItem.
 */
package au.com.valrevan.account.model.hint

import au.com.valrevan.onboarding.model.tooltip.TooltipItem

enum class AccountDetailsToolTipItem(val item: TooltipItem) {
    ROLLING_BALANCE_SETTINGS(item = TooltipItem.TRANSACTION_BALANCE_SETTINGS)
}
