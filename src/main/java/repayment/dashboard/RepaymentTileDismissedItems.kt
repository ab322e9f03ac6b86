package repayment.dashboard

import au.com.valrevan.repository.accounts.model.Repayment
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto

/**
 * Updates the due date of the dismissed tile for [repayment], or adds one if there is none.
 */
fun List<RepaymentTileDismissedItemDto>.upsertDismissedTile(repayment: Repayment): List<RepaymentTileDismissedItemDto> =
    toMutableList()
        .apply {
            // Matches by resource id only; the first match keeps its place and takes the new due
            // date.
            val dismissedIndex = indexOfFirst { it.resourceId == repayment.resourceId }
            if (dismissedIndex != -1) {
                this[dismissedIndex] = this[dismissedIndex].copy(repaymentDueDate = repayment.repaymentDueDate)
            } else {
                // Otherwise appended at the end; the receiver list is never changed, only the
                // copy.
                add(repayment.toDismissedItem())
            }
        }

private fun Repayment.toDismissedItem(): RepaymentTileDismissedItemDto =
    RepaymentTileDismissedItemDto(resourceId, repaymentDueDate)
