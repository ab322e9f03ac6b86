/*
 * Derives a LookupAlertType from a PayeeLookupResponse and decides whether that alert lets the
 * flow continue. getLookupAlertType checks the central matching outcome first, refining it with
 * the recently-opened and non-individual flags from confirmedData, and falls back to error codes
 * only when no outcome matched; canContinueToNextStep then tests the result against a fixed set.
 */
@file:JvmName("PayeeLookupResponseKt")

package au.com.valrevan.repository.payee.model

import com.valrevan.service.api.payee.model.CustomerAccountType
import com.valrevan.service.api.payee.model.MatchingOutcome
import java.util.EnumSet

/**
 * Rate-limit, no-record and account-closed alerts are absent, so those stop the flow.
 */
private val lookupAlertTypesCanContinueToNextStep = EnumSet.of(
    LookupAlertType.FULL_MATCH,
    LookupAlertType.FULL_MATCH_RECENTLY_OPENED,
    LookupAlertType.CLOSE_MATCH,
    LookupAlertType.CLOSE_MATCH_RECENTLY_OPENED,
    LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL,
    LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED,
    LookupAlertType.NO_MATCH,
    LookupAlertType.NO_MATCH_RECENTLY_OPENED,
    LookupAlertType.NO_MATCH_NON_INDIVIDUAL,
    LookupAlertType.NO_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED,
    LookupAlertType.INFORMATION_UNAVAILABLE
)

/**
 * A null receiver returns false, because EnumSet.contains(null) is false.
 */
fun LookupAlertType?.canContinueToNextStep(): Boolean {
    return lookupAlertTypesCanContinueToNextStep.contains(this)
}

fun PayeeLookupResponse.getLookupAlertType(): LookupAlertType? {
    return when {
        // Full matches ignore account type; only the recently-opened flag splits them.
        isFullMatch() -> {
            if (isAccountRecentlyOpened()) LookupAlertType.FULL_MATCH_RECENTLY_OPENED else LookupAlertType.FULL_MATCH
        }
        isCloseMatch() -> {
            when {
                // The combined case must come first, or the single non-individual branch would
                // catch it. Example: CLOSE_MATCH, NON_INDIVIDUAL and recently opened give
                // CLOSE_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED.
                isCustomerAccountTypeNonIndividual() && isAccountRecentlyOpened() -> LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED
                isCustomerAccountTypeNonIndividual() -> LookupAlertType.CLOSE_MATCH_NON_INDIVIDUAL
                isAccountRecentlyOpened() -> LookupAlertType.CLOSE_MATCH_RECENTLY_OPENED
                else -> LookupAlertType.CLOSE_MATCH
            }
        }
        isNoMatch() -> {
            when {
                isCustomerAccountTypeNonIndividual() && isAccountRecentlyOpened() -> LookupAlertType.NO_MATCH_NON_INDIVIDUAL_RECENTLY_OPENED
                isCustomerAccountTypeNonIndividual() -> LookupAlertType.NO_MATCH_NON_INDIVIDUAL
                isAccountRecentlyOpened() -> LookupAlertType.NO_MATCH_RECENTLY_OPENED
                else -> LookupAlertType.NO_MATCH
            }
        }
        // Error codes matter only when no matching outcome applies, and the earliest branch wins,
        // so rate limiting outranks every other code.
        errorCodes?.contains("TOO_MANY_NO_MATCH_REQUESTS") == true ||
            errorCodes?.contains("TOO_MANY_REQUESTS") == true -> {
            LookupAlertType.TOO_MANY_REQUESTS
        }
        // Example: ["NO_RECORD", "COP_SERVICE_ERROR"] gives INFORMATION_UNAVAILABLE, since this
        // check comes before NO_RECORD.
        errorCodes?.let { isAccountInformationErrorCode(it) } == true -> {
            LookupAlertType.INFORMATION_UNAVAILABLE
        }
        errorCodes?.contains("NOT_COP_SEARCHABLE") == true -> {
            LookupAlertType.INFORMATION_UNAVAILABLE
        }
        errorCodes?.contains("NO_RECORD") == true -> {
            LookupAlertType.NO_RECORD
        }
        errorCodes?.contains("ACCOUNT_CLOSED") == true -> {
            LookupAlertType.ACCOUNT_CLOSED
        }
        // Any other non-empty list means information is unavailable; a null or empty list gives
        // null.
        errorCodes?.isEmpty() == false -> {
            LookupAlertType.INFORMATION_UNAVAILABLE
        }
        else -> null
    }
}

/**
 * Checks only the passed list, not the receiver's errorCodes.
 */
fun PayeeLookupResponse.isAccountInformationErrorCode(errorCodes: List<String>): Boolean {
    return errorCodes.contains("ACCOUNT_COULD_NOT_BE_CONFIRMED") ||
        errorCodes.contains("DATA_HOLDER_SERVICE_ERROR") ||
        errorCodes.contains("COP_SERVICE_ERROR") ||
        errorCodes.contains("DATAHOLDER_SERVICE_ERROR")
}

private fun PayeeLookupResponse.isAccountRecentlyOpened() = this.confirmedData?.accountRecentlyOpened == true
fun PayeeLookupResponse.isCloseMatch() = centralMatchingOutcome == MatchingOutcome.CLOSE_MATCH
private fun PayeeLookupResponse.isCustomerAccountTypeNonIndividual() = this.confirmedData?.customerAccountType == CustomerAccountType.NON_INDIVIDUAL
fun PayeeLookupResponse.isFullMatch() = centralMatchingOutcome == MatchingOutcome.FULL_MATCH
fun PayeeLookupResponse.isNoMatch() = centralMatchingOutcome == MatchingOutcome.NO_MATCH
/**
 * Same test as the private non-individual check, exposed publicly.
 */
fun PayeeLookupResponse.isResultNonIndividual() = confirmedData?.customerAccountType == CustomerAccountType.NON_INDIVIDUAL
