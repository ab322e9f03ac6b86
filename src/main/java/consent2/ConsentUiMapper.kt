/*
 * Builds ConsentUiItem display models from either general ConsentDto records or CDR-specific
 * CdrConsentDto records, so both kinds share one UI shape. Required ids, type and status are
 * checked first and throw NullPointerException when absent, which also aborts any list mapping
 * that contains such a record. Close dates for sorting are picked by status. The list mappers
 * leave scopes empty, and the with...Scopes helpers then return a copy carrying the mapped scopes.
 */
package consent2

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import com.valrevan.service.api.cdr.model.CdrConsentDto
import com.valrevan.service.api.cdr.model.CdrConsentStatus
import com.valrevan.service.api.cdr.model.CdrScope
import com.valrevan.service.api.cdr.model.cdrConsentStatus
import com.valrevan.service.api.cdr.model.dataSharingPeriod
import com.valrevan.service.api.cdr.model.endDateForDisplay
import com.valrevan.service.api.cdr.model.isStatusEnabledOrSuspended
import com.valrevan.service.api.cdr.model.isStatusRevokedOrExpired
import com.valrevan.service.api.cdr.model.startDateForDisplay
import com.valrevan.service.api.cdr.model.statusDatePeriod
import com.valrevan.service.api.consents.model.ConsentDto
import com.valrevan.service.api.consents.model.ConsentScope
import com.valrevan.service.api.consents.model.ConsentStatus
import com.valrevan.service.api.consents.model.ConsentType

fun ConsentDto.toConsentUiItem(): ConsentUiItem {
    val consentId = this.consentId ?: throw NullPointerException("ConsentId is required")
    val consentType = this.consentType ?: throw NullPointerException("ConsentType is required")
    val consentStatus = this.consentStatus ?: throw NullPointerException("ConsentStatus is required")

    // Every type other than CDR is shown as "Non-CDR".
    val type = when (consentType) {
        ConsentType.CDR -> "CDR"
        else -> "Non-CDR"
    }

    // A trimmed, lower-cased "me" or "other" is kept in that normalised form, so " Me " becomes
    // "me". Any other value passes through unchanged, and null stays null until orEmpty below.
    val sharedBy = grantorName?.trim()?.lowercase()
        .takeIf { it == "me" || it == "other" } ?: grantorName

    val enabled = consentStatus == ConsentStatus.ACTIVE
    // Revoked consents sort by revocation date and expired ones by end date; active or other
    // statuses get an empty close date.
    val closeDate =
        if (consentStatus == ConsentStatus.REVOKED) consentRevocationDate else if (consentStatus == ConsentStatus.EXPIRED) consentEndDate else ""

    return ConsentUiItem(
        consentId = consentId,
        name = softwareProductName.orEmpty(),
        consentType = consentType,
        displayConsentType = type,
        contentStatus = consentStatus,
        isConsentActive = enabled,
        logoUri = logoURI,
        creatorFlag = consentCreatorFlag,
        creatorName = sharedBy.orEmpty(),
        statusDatePeriod = statusDatePeriod,
        sortingActiveConsentDate = consentStartDate.orEmpty(),
        sortingCloseConsentDate = closeDate.orEmpty(),
        isStatusRevokedOrExpired = isStatusRevokedOrExpired,
        startDateForDisplay = startDateForDisplay,
        endDateForDisplay = endDateForDisplay,
        dataSharingPeriod = dataSharingPeriod
    )
}

fun List<ConsentDto>.toConsentUiItems() = map { it.toConsentUiItem() }

/**
 * A null scope list produces an empty list rather than null.
 */
fun ConsentUiItem.withConsentScopes(scopes: List<ConsentScope>?) = copy(
    scopes = scopes?.toConsentScopeUiItems().orEmpty()
)

//CDR

fun CdrConsentDto.toCdrConsentUiItem(
    scopes: List<CdrScope>? = null
): ConsentUiItem {
    val consentId = consentId ?: throw NullPointerException("consentId is required")
    // Suspended CDR consents count as active here, and any status not listed, including null, is
    // treated as expired.
    val status = when (cdrConsentStatus) {
        CdrConsentStatus.ENABLED, CdrConsentStatus.SUSPENDED -> ConsentStatus.ACTIVE
        CdrConsentStatus.REVOKED -> ConsentStatus.REVOKED
        else -> ConsentStatus.EXPIRED
    }
    // Only expired and revoked CDR consents carry a close date for sorting.
    val closeDate = when (cdrConsentStatus) {
        CdrConsentStatus.EXPIRED -> expiryDate
        CdrConsentStatus.REVOKED -> revocationDate
        else -> ""
    }

    return ConsentUiItem(
        consentId = consentId,
        name = adrName.orEmpty(),
        consentType = ConsentType.CDR,
        displayConsentType = "CDR",
        contentStatus = status,
        isConsentActive = isStatusEnabledOrSuspended,
        logoUri = adrLogoUri,
        creatorFlag = creatorFlag,
        creatorName = creatorName.orEmpty(),
        statusDatePeriod = statusDatePeriod,
        sortingActiveConsentDate = startDate.orEmpty(),
        sortingCloseConsentDate = closeDate.orEmpty(),
        isStatusRevokedOrExpired = isStatusRevokedOrExpired,
        startDateForDisplay = startDateForDisplay,
        endDateForDisplay = endDateForDisplay,
        dataSharingPeriod = dataSharingPeriod,
        scopes = scopes?.toCdrScopeUiItems().orEmpty()
    )
}

/**
 * No scopes are passed, so each item starts with an empty scope list until withCdrScopes is
 * applied.
 */
fun List<CdrConsentDto>.toCdrConsentUiItems() = map { it.toCdrConsentUiItem() }

fun ConsentUiItem.withCdrScopes(scopes: List<CdrScope>?) = copy(
    scopes = scopes?.toCdrScopeUiItems().orEmpty()
)
