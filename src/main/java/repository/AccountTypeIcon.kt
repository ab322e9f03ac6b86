package repository

import au.com.valrevan.R
import au.com.valrevan.repository.accounts.model.AccountType

/** The icon that the offer confirmation shows beside an account of [accountType]. */
fun getAccountTypeIcon(accountType: AccountType?): Int = when (accountType) {
    AccountType.SAVINGS -> R.drawable.ic_offer_savings_account
    else -> R.drawable.ic_single_account
}
