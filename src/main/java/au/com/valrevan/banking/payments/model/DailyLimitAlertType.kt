/*
 * String codes for daily-limit check outcomes, plus a check on them.
 */
package au.com.valrevan.banking.payments.model

const val DAILY_LIMIT_2FA_EXEMPT = "daily_limit_2fa_exempt"
const val DAILY_LIMIT_AUTHENTICATOR_REQUIRED = "daily_limit_authenticator_required"
const val DAILY_LIMIT_EXCEEDED_ACCOUNT_LEVEL = "daily_limit_exceeded_account_level"
const val DAILY_LIMIT_EXCEEDED_MAC_LEVEL = "daily_limit_exceeded_mac_level"
const val DAILY_LIMIT_NOT_REACH = "daily_limit_not_reach"

/**
 * True only for the not-reached and authenticator-required codes; any other string, including an
 * unknown code, gives false.
 */
fun String.canProceedWithPayment(): Boolean {
    return this == DAILY_LIMIT_NOT_REACH || this == DAILY_LIMIT_AUTHENTICATOR_REQUIRED
}
