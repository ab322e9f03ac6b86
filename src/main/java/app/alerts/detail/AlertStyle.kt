/*
 * Pairs each alert style with the drawable shown for it and a flag that says whether the icon
 * needs a tint color. Every entry whose name ends in TINTED sets the flag, and all the others
 * leave it false.
 */
package app.alerts.detail

import app.R

enum class AlertStyle(val drawableRes: Int, val needsTintColor: Boolean) {
    SUCCESS(R.drawable.ic_calendar, false),
    INFO(R.drawable.ic_info, false),
    ERROR(R.drawable.ic_error_outline, false),
    TIME_TINTED(R.drawable.ic_time, true),
    PAYTO_TINTED(R.drawable.ic_payto, true),
    CARDS_TINTED(R.drawable.ic_card, true),
    DIRECT_DEBIT_TINTED(R.drawable.ic_auto_debit, true),
    RATES_TINTED(R.drawable.ic_rate, true),
    CREDIT_LIMIT_TINTED(R.drawable.ic_limit, true),
    CELEBRATION(R.drawable.ic_party, false),
    STATUS_DENIED(R.drawable.ic_sign, false),
    ACCOUNTS_TINTED(R.drawable.ic_accounts_tinted, true),
    HOME_RATES_TINTED(R.drawable.ic_home_rate, true),
    AUTHENTICATOR_TINTED(R.drawable.ic_authenticator, true),
    SAVINGS_TINTED(R.drawable.ic_savings, true)
}
