/*
 * Reports a dismissed tile's position along with the updated list of dismissed tiles.
 */
package repayment.dashboard

import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto

interface RepaymentTileAdapterCallback {
    fun notifyTileDismissed(
            dismissedTiles: List<RepaymentTileDismissedItemDto>,
            dismissPosition: Int,
    )
}
