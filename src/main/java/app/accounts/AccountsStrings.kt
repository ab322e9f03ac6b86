package app.accounts

import au.com.valrevan.R

/** String ids of the business dashboard's accounts tab. */
object AccountsStrings {
    @JvmField val MISSING_BALANCE_WARNING: Int = R.string.h29mbo_missing_balance_warning
}
