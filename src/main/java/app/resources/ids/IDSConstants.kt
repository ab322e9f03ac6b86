package app.resources.ids

/** The strings of the basic home loan tile; each is the app's string resource. */
object IDSConstants {
    @JvmField val loanBalanceLabel: Int = au.com.valrevan.R.string.home_loan_tile_loan_balance_label
    @JvmField val availableBalanceLabel: Int = au.com.valrevan.R.string.home_loan_tile_available_balance_label
    @JvmField val loanDetailsHeading: Int = au.com.valrevan.R.string.home_loan_tile_loan_details_heading
    @JvmField val manage: Int = au.com.valrevan.R.string.manage
}
