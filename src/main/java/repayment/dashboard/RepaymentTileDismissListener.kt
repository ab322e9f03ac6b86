package repayment.dashboard

interface RepaymentTileDismissListener {
    /**
     * Receives one dismiss event: its repayment type and the dismissed tiles.
     */
    fun onDismissRepaymentTile(dismissInfo: RepaymentTileDismissInfo)
}
