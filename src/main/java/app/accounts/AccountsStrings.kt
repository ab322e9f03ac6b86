package app.accounts

import au.com.valrevan.R

/** String ids of the business dashboard's accounts tab. */
object AccountsStrings {
    @JvmField val MISSING_BALANCE_WARNING: Int = R.string.missing_balance_warning
}
