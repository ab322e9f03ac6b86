/*
 * Decides whether a PayId row warns: error and unavailable statuses always do, and available ones
 * only when the aggregate reports false.
 */
@file:JvmName("PayIdAccountDataKt")

package au.com.valrevan.repository.npp.model

fun PayIdAccountData.hasWarning(payIdData: PayIdData): Boolean = when (payId.status.status) {
    "AVAILABLE" -> payIdData.hasPayIdNames == false || payIdData.hasEligibleAccount == false
    "ERROR" -> true
    "NOTAVAILABLE" -> true
    else -> false
}
