package repayment.dashboard

import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import java.io.Serializable

/**
 * A class to wrap various information about a dismiss event
 */
data class RepaymentTileDismissInfo(
        val repaymentType: RepaymentType,
        val dismissedTiles: List<RepaymentTileDismissedItemDto>,
) : Serializable
