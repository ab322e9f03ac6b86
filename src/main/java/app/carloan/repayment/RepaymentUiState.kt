/*
 * Holds the tile-dismiss event; the default wraps null, so no toast is pending until one is
 * posted.
 */
package app.carloan.repayment

import app.util3.ConsumableHolder

data class RepaymentUiState(
    val dismissTileEvent: ConsumableHolder<RepaymentToast?> = ConsumableHolder<RepaymentToast?>(null)
)
