package app.strings

import au.com.valrevan.R

/** The strings that the task's additional details sheet names; each is the app's resource of that name. */
object ErrorResources {
    @JvmField val beneficiaries_link: Int = R.string.beneficiaries_link
    @JvmField val number_of_credits: Int = R.string.number_of_credits
    @JvmField val number_of_debits: Int = R.string.number_of_debits
    @JvmField val payment_type: Int = R.string.payment_type
    @JvmField val total_payments: Int = R.string.total_payments
}
