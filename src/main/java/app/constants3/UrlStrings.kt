package app.constants3

import au.com.valrevan.R

/** Web addresses the payment screens open. */
object UrlStrings {
    @JvmField val scamsHubLink: Int = R.string.banking_payments_scams_hub_link
}
