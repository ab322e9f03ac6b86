package accounts.ui

import au.com.valrevan.R

/** The business transaction list's strings; each is one of the app's string resources. */
object ListStrings {
    /** The label beside the spinner while the balances load. */
    @JvmField val balanceHeader: Int = R.string.mbo_transaction_list_balance_header
}
