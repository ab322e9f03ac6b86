package accounts.ui

import au.com.valrevan.R

/** The string resources of a transaction's details body. */
object StringResources {
    /** The note under the settlement payments row's title. */
    @JvmField val deft_settlement_payments: Int = R.string.deft_settlement_payments
}
