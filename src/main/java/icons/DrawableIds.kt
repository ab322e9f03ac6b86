package icons

import au.com.valrevan.R

/** The data-scope icons that these files show; each is the app's R.drawable of the name in snake case. */
object DrawableIds {
    @JvmField val icAccount: Int = R.drawable.ic_account
    @JvmField val icCustomer: Int = R.drawable.ic_customer
    @JvmField val icEmail: Int = R.drawable.ic_email
    @JvmField val icPayees: Int = R.drawable.ic_payees
    @JvmField val icPayments: Int = R.drawable.ic_payments
    @JvmField val icProfile: Int = R.drawable.ic_profile
    @JvmField val icTransactions: Int = R.drawable.ic_transactions
}
