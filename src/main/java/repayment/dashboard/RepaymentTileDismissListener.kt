/*
 * Single-method listener that receives a dismiss event's repayment type and dismissed tiles.
 */
package repayment.dashboard

fun interface RepaymentTileDismissListener {
    fun onDismissRepaymentTile(dismissInfo: RepaymentTileDismissInfo)
}
