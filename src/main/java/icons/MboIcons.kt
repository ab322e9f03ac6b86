package icons

import au.com.valrevan.R

/** The business transaction list's icons (toolbar, empty and error states, account sheet); each is one of the app's vector drawables. */
object MboIcons {
    @JvmField val back: Int = R.drawable.ic_back
    @JvmField val close: Int = R.drawable.ic_close
    @JvmField val error: Int = R.drawable.ic_error
    @JvmField val emptyTransactions: Int = R.drawable.ic_search_empty
    @JvmField val statements: Int = R.drawable.ic_wealth_option_statements
    @JvmField val reports: Int = R.drawable.ic_document
    @JvmField val details: Int = R.drawable.ic_wealth_option_account_details
    @JvmField val bankAccount: Int = R.drawable.ic_category_banking
    @JvmField val homeLoan: Int = R.drawable.ic_category_home
}
