package app.util3

import accountutil.describeAmountDefault
import au.com.valrevan.repository.accounts.model.Account

/**
 * The amount the customer can use as money text with [postFix] after it, e.g. "$1,234.50
 * available"; null when the account has no position yet.
 */
fun Account.describeAmount(postFix: String = ""): String? =
    describeAmountDefault(this)?.let { it + postFix }
