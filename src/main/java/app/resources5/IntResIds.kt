package app.resources5

import au.com.valrevan.R

/** The integer resources that these files name; each is the app's resource of the same name. */
object IntResIds {
    /** The most characters a payment's amount field takes. */
    @JvmField val amountMaxLength: Int = R.integer.payment_amount_max_length

    /** The most characters a scheduled payment's amount field takes. */
    @JvmField val scheduledPaymentAmountMaxLength: Int = R.integer.scheduled_payment_amount_max_length

    /** The most characters a payee's reference (EFT) field takes. */
    @JvmField val eftMaxLength: Int = R.integer.eft_max_length
}
