/*
 * Gathers the string ids of the maturity instruction screens in one object. @JvmField exposes each
 * as a static field to Java, and every value is an Int id that the caller resolves into text.
 */
package termdeposit.ui

import au.com.valrevan.R

/** The string resources of the term deposit maturity instruction screens. */
object FeatureStringId {
    /**
     * The header that sits over the rate line.
     */
    @JvmField val MATURITY_INTEREST_RATE_HEADER: Int = R.string.td_maturity_interest_rate_header
    /** Takes the rate, already formatted. */
    @JvmField val MATURITY_INTEREST_RATE: Int = R.string.td_maturity_interest_rate
    @JvmField val MATURITY_ABOUT_OVERNIGHT_RATES: Int = R.string.td_maturity_about_overnight_rates
    @JvmField val MATURITY_LABEL_WRONG: Int = R.string.td_maturity_label_wrong
    /**
     * Text for the bank account field when no account is set.
     */
    @JvmField val MATURITY_BANK_ACCOUNT_EMPTY: Int = R.string.td_maturity_bank_account_empty
    @JvmField val MATURITY_TERM_HEADER: Int = R.string.td_maturity_term_header
    /**
     * The section headers for frequency, payment method and withdrawing funds; withdraw funds also
     * has an info line.
     */
    @JvmField val MATURITY_FREQUENCY_HEADER: Int = R.string.td_maturity_frequency_header
    @JvmField val MATURITY_PAYMENT_METHOD_HEADER: Int = R.string.td_maturity_payment_method_header
    @JvmField val MATURITY_WITHDRAW_FUNDS_HEADER: Int = R.string.td_maturity_withdraw_funds_header
    @JvmField val MATURITY_WITHDRAW_FUNDS_INFO: Int = R.string.td_maturity_withdraw_funds_info
}
