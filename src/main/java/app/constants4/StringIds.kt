package app.constants4

import au.com.valrevan.R

/** The labels of the payment review's delayed-payment sheet. */
object StringIds {
    @JvmField val scamsHubLabel: Int = R.string.banking_payments_scams_hub_label
    @JvmField val cancelLabel: Int = R.string.banking_payments_confirm_cancel_label
}
