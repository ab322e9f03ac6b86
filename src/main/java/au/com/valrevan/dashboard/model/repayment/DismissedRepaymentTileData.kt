/*
 * Serializable holder for an optional list of dismissed repayment tile items, null by default.
 */
package au.com.valrevan.dashboard.model.repayment

import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import java.io.Serializable

data class DismissedRepaymentTileData(
        val dismissed: List<RepaymentTileDismissedItemDto>? = null
):Serializable
