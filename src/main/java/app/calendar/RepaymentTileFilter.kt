/*
 * Hides repayment tiles that were dismissed for the current due date. filterVisibleRepayments
 * checks each repayment through shouldShowTile, which uses findDismissedItem to look up its
 * dismissal record by resourceId.
 */
package app.calendar

import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import text.StringUtils

fun List<RepaymentTileDismissedItemDto>?.findDismissedItem(
    resourceId: String
): RepaymentTileDismissedItemDto? {
    // Returns the first record with a matching resourceId, or null when the list is null or
    // nothing matches.
    return this?.find { it.resourceId == resourceId }
}

// A tile stays visible unless it was dismissed for the same due date
private fun Repayment.shouldShowTile(
    dismissTileSettings: List<RepaymentTileDismissedItemDto>?
): Boolean {
    val dismissedItem = dismissTileSettings.findDismissedItem(resourceId)
    val dismissedDueDate = dismissedItem?.repaymentDueDate
    // A blank stored date also counts as not dismissed. A tile dismissed for one due date shows
    // again once repaymentDueDate changes.
    return dismissedDueDate == null
            || StringUtils.isBlank(dismissedDueDate)
            || dismissedDueDate != repaymentDueDate
}

fun List<RepaymentAndAccount>.filterVisibleRepayments(
    dismissTileSettings: List<RepaymentTileDismissedItemDto>?
): List<RepaymentAndAccount> {
    // Returns the same list instance, unfiltered, when there are no repayments or no dismissals.
    if (isEmpty() || dismissTileSettings.isNullOrEmpty()) {
        return this
    }
    return filter { it.repayment.shouldShowTile(dismissTileSettings) }
}
