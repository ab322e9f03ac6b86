package app.constants3

import au.com.valrevan.R

/** The drawables that the task's additional details sheet names; each is the app's resource of that name. */
object IconResources {
    @JvmField val ic_beneficiaries: Int = R.drawable.ic_beneficiaries
    @JvmField val ic_close: Int = R.drawable.ic_close
    @JvmField val ic_credits: Int = R.drawable.ic_credits
    @JvmField val ic_currency: Int = R.drawable.ic_currency
    @JvmField val ic_debits: Int = R.drawable.ic_debits
    @JvmField val ic_description: Int = R.drawable.ic_description
    @JvmField val ic_payment_type: Int = R.drawable.ic_payment_type
    @JvmField val ic_sender: Int = R.drawable.ic_sender
}
