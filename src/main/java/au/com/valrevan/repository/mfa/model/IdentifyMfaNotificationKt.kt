/*
 * Sorts MFA notification action codes into groups by checking them against fixed string sets, and
 * turns notification time strings into epoch milliseconds. Each IdentifyMfaNotification extension
 * passes its action to the matching String extension, so each rule lives in one place. Whether a
 * code uses the activity TTL depends on two PayTo codes plus the BB set with its short-TTL members
 * removed. Payment classification returns true only for members of paymentActivities.
 */
package au.com.valrevan.repository.mfa.model

import app.util3.parseCalendarFromFormats

val bbActions: Set<String> = setOf(
    "BFS_PAYEE_CREATE",
    "BFS_PAYEE_UPDATE",
    "BFS_PAYMENT_CREATE",
    "BFS_FILE_PAYMENT_CREATE",
    "BFS_BULK_BPAY_PAYMENT",
    "BFS_GROUP_PAYMENT_CREATE",
    "BFS_INTERNATIONAL_PAYMENT_CREATE",
    "BFS_RTGS_PAYMENT_CREATE",
    "BFS_CHEQUE_PAYMENT_CREATE",

    "BFS_AT_CALL_ACCOUNT_OPEN",
    "BFS_CHEQUE_ACCOUNT_OPEN",
    "BFS_TERM_DEPOSIT_ACCOUNT_OPEN",

    "BFS_AT_CALL_ACCOUNT_CLOSE",
    "BFS_CHEQUE_ACCOUNT_CLOSE",
    "BFS_INVESTMENT_ACCOUNT_CLOSE",
    "BFS_TERM_DEPOSIT_ACCOUNT_CLOSE",

    // bulk approval activities
    "BFS_BULK_APPROVAL_CREATE",

    "BFS_TERM_DEPOSIT_PARTIAL_WITHDRAWAL",
)

/**
 * Every member must also be in bbActions, because it is only ever removed from that set. For
 * example, "BFS_BULK_APPROVAL_CREATE" counts as BB but not as BB excluding short-TTL ones.
 */
val shortTtlBbActions: Set<String> = setOf(
    "BFS_BULK_APPROVAL_CREATE"
)

// activities use mfaActivityTTL
val pbActivityTtlActions: Set<String> = setOf(
    "PAYTO_AUTHENTICATE",
    "PAYTO_AUTHENTICATE_AMEND"
)

val aoActions: Set<String> = setOf(
    "AIP_BPAY_CREATE",
    "AIP_EFT_CREATE",
    "PENSION_PAYMENT",
    "ACCOUNT_INCOME_REDIRECTION",
    "SUPER_WITHDRAWAL",
    "SUPER_ROLLOVER",
    "PENSION_ROLLOVER",
    "AMEND_ANNUAL_PENSION_DETAILS",
    "ROLLOVER_AUTHORITY",
    "PORTFOLIO_TRADING"
)

val paymentActivities: Set<String> = setOf(
    "BFS_PAYMENT_CREATE",
    "BFS_PAYEE_UPDATE",
    "BFS_FILE_PAYMENT_CREATE",
    "BFS_BULK_BPAY_PAYMENT",
    "BFS_GROUP_PAYMENT_CREATE",
    "BFS_INTERNATIONAL_PAYMENT_CREATE",
    "BFS_RTGS_PAYMENT_CREATE",
    "BFS_CHEQUE_PAYMENT_CREATE",
    "BFS_TERM_DEPOSIT_PARTIAL_WITHDRAWAL"
)

val taskActivities: Set<String> = setOf(
    "BFS_TERM_DEPOSIT_ACCOUNT_CLOSE",
    "BFS_CHEQUE_ACCOUNT_CLOSE",
    "BFS_AT_CALL_ACCOUNT_CLOSE",
    "BFS_INVESTMENT_ACCOUNT_CLOSE",

    "BFS_AT_CALL_ACCOUNT_OPEN",
    "BFS_CHEQUE_ACCOUNT_OPEN",
    "BFS_TERM_DEPOSIT_ACCOUNT_OPEN",

    "BFS_BULK_APPROVAL_CREATE"
)

/**
 * A null receiver gives null, and so does a null result from parseCalendarFromFormats.
 */
val String?.mfaTimeInMillis: Long?
  get() {
    return this?.let { timeString ->
      timeString.parseCalendarFromFormats(IdentifyMfaNotification.MFA_DATE_FORMATS)?.timeInMillis
    }
  }

fun IdentifyMfaNotification.isAoAction(): Boolean = aoActions.contains(action)

fun IdentifyMfaNotification.isBBAction(): Boolean = action.isBBAction()

fun IdentifyMfaNotification.isBBActionExcludingShortTtlOnes(): Boolean = action.isBBActionExcludingShortTtlOnes()

fun IdentifyMfaNotification.isPaymentActivities(): Boolean = action.isPaymentActivities()

/**
 * "PAYTO_AUTHENTICATE" and "BFS_PAYMENT_CREATE" give true, but "BFS_BULK_APPROVAL_CREATE" gives
 * false because it is a short-TTL BB action.
 */
fun String.isUseActivityTtl(): Boolean = (pbActivityTtlActions.contains(this) || this.isBBActionExcludingShortTtlOnes())

fun String.isAoAction(): Boolean = aoActions.contains(this)

fun String.isBBAction(): Boolean = bbActions.contains(this)

/**
 * The set difference is rebuilt on every call.
 */
fun String.isBBActionExcludingShortTtlOnes(): Boolean =
    (bbActions - shortTtlBbActions).contains(this)

// task activities are not treated as payment activities
fun String.isPaymentActivities(): Boolean = when {
    paymentActivities.contains(this) -> true
    // For example, "BFS_BULK_APPROVAL_CREATE" matches only this branch and gives false. Branch
    // order matters only if a code were added to both sets.
    taskActivities.contains(this) -> false
    else -> false
}
