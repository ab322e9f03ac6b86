package tpa.mapping

import au.com.valrevan.banking.tpa.ui.consent_details.LinkedAccountItem
import au.com.valrevan.banking.tpa.ui.shared_data_history.InformationSharedItem
import com.valrevan.service.api.tpa.model.TpaAccountDto
import com.valrevan.service.api.tpa.model.TpaAccountOwnership
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaDetailedPlatformConsentDto
import com.valrevan.service.api.tpa.model.TpaDisclosureOption
import com.valrevan.service.api.tpa.model.TpaScopeDto
import com.valrevan.service.api.tpa.model.TpaScopeId
import com.valrevan.service.api.tpa.model.toConsentTypeName
import consent.details.ConsentSectionUiData
import repository.capitalizeFirst
import repository.combineBsbAccount
import app.res.values.StringResources
import icons.IconResources

// Maps [TpaAccountDto] to UI models.
//
// Handles:
// - [TpaAccountDto] -> [LinkedAccountItem]
// - [TpaConsentType] -> string resource IDs
// - [TpaScopeDto] -> [InformationSharedItem]
// - [TpaDetailedPlatformConsentDto] -> [ConsentSectionUiData.Platform]

private fun resolveAccessLabelId(
    isJointAccount: Boolean,
    isDisclosureOptionNonDisclosure: Boolean,
    isSecondary: Boolean?,
    creatorFlag: Boolean?
): Int? = if (isJointAccount && isDisclosureOptionNonDisclosure) {
    // For a joint non-disclosure account, a null secondary flag gives the generic joint label.
    // With a flag set, only a creator gets a label.
    if (isSecondary == null) {
        StringResources.jointNonDisclosureAccess
    } else if (creatorFlag == true) {
        StringResources.jointNonDisclosureCreatorAccess
    } else {
        null
    }
} else if (creatorFlag == true && isSecondary != null) {
    // Outside joint non-disclosure, only a creator with a known secondary flag gets a label.
    // creatorFlag null counts as not the creator.
    if (isSecondary) StringResources.secondaryUserAccess else StringResources.primaryUserAccess
} else {
    null
}

/**
 * Converts a [TpaAccountDto] to a [LinkedAccountItem].
 * Returns null if the DTO has a null resourceId.
 */
fun TpaAccountDto.toLinkedAccountItem(
    isConsentActive: Boolean,
    creatorFlag: Boolean?
): LinkedAccountItem? {
    val resourceId = this.resourceId ?: return null

    // A null flag leaves the status unset instead of showing sharing as off.
    val dataSharingStatusId = when (dataSharingFlag) {
        true -> StringResources.dataSharingOn
        false -> StringResources.dataSharingOff
        null -> null
    }

    // The enum name is lowercased and passed to capitalizeFirst, so JOINT gives "Joint".
    val authorityLevel = accountOwnership?.let { ownership ->
        listOf(ownership.name.lowercase().capitalizeFirst())
    } ?: emptyList()

    val isJoint = accountOwnership == TpaAccountOwnership.JOINT
    val isNonDisclosure = disclosureOption == TpaDisclosureOption.NON_DISCLOSURE
    val secondaryUserFlag = this.secondaryUserFlag

    val resolvedAccessLabelId = resolveAccessLabelId(isJoint, isNonDisclosure, secondaryUserFlag, creatorFlag)

    // The button needs an active consent with sharing on. The account must also be joint with no
    // secondary flag, or belong to an explicit non-creator (creatorFlag false) with a secondary
    // flag. A null creatorFlag fails the second case.
    val showAccessButton = isConsentActive && dataSharingFlag == true && (
        (isJoint && secondaryUserFlag == null) ||
        (creatorFlag == false && secondaryUserFlag != null)
    )

    // accountDisplayName stays null and hasAuthorityLevels stays false here, unlike the
    // individual-consent mapper.
    return LinkedAccountItem(
        resourceId = resourceId,
        accountName = nickname ?: productName ?: "",
        accountNumber = combineBsbAccount(accountBsb, accountNumber),
        accountHolder = null,
        dataSharingStatusTextId = dataSharingStatusId,
        infoDescriptionId = resolvedAccessLabelId,
        pills = authorityLevel,
        showDisableButton = showAccessButton,
        showInfoButton = false
    )
}

/**
 * Converts a list of [TpaAccountDto] to [LinkedAccountItem] list.
 * Skips items with null resourceId.
 */
fun List<TpaAccountDto>.toLinkedAccountItems(
    isConsentActive: Boolean,
    creatorFlag: Boolean?
): List<LinkedAccountItem> =
    mapNotNull { it.toLinkedAccountItem(isConsentActive, creatorFlag) }

/**
 * Maps a [TpaConsentType] to its localized title string resource ID.
 * Returns null for other consent types.
 */
fun TpaConsentType.consentTypeTitleId(): Int? = when (this) {
    TpaConsentType.ESI -> StringResources.esiConsentTitle
    TpaConsentType.CDR -> StringResources.cdrConsentTitle
    else -> null
}

/**
 * Maps a [TpaConsentType] to its localized description string resource ID.
 * Returns null for other consent types.
 */
fun TpaConsentType.consentTypeDescriptionId(): Int? = when (this) {
    TpaConsentType.ESI -> StringResources.esiConsentDescription
    TpaConsentType.CDR -> StringResources.cdrConsentDescription
    else -> null
}

/**
 * Converts a [TpaScopeDto] to an [InformationSharedItem].
 * Returns null if title or description is missing.
 */
fun TpaScopeDto.toInformationSharedItem(): InformationSharedItem? {
    // Scopes outside these ids get a null icon but are still mapped.
    val iconRes = when (scopeId) {
        TpaScopeId.CUSTOMER_BASIC, TpaScopeId.CUSTOMER_DETAIL -> IconResources.customerIcon
        TpaScopeId.ESI_ACCOUNT_BASIC, TpaScopeId.ACCOUNT_BASIC, TpaScopeId.ACCOUNT_DETAIL -> IconResources.accountIcon
        TpaScopeId.ESI_TRANSACTIONS_DETAIL_READ, TpaScopeId.TRANSACTION_READ -> IconResources.transactionsIcon
        TpaScopeId.PAYMENTS -> IconResources.paymentsIcon
        TpaScopeId.PAYEES -> IconResources.payeesIcon
        TpaScopeId.PROFILE -> IconResources.profileIcon
        TpaScopeId.EMAIL -> IconResources.emailIcon
        else -> null
    }

    // A missing scopeName or description returns null from the whole function, after the icon has
    // been resolved.
    return InformationSharedItem(
        iconRes = iconRes,
        title = scopeName ?: return null,
        content = description ?: return null
    )
}

/**
 * Converts a list of [TpaScopeDto] to [InformationSharedItem] list.
 * Skips items with missing title or description.
 */
fun List<TpaScopeDto>.toInformationSharedItems(): List<InformationSharedItem> =
    mapNotNull { it.toInformationSharedItem() }

/**
 * Converts a [TpaDetailedPlatformConsentDto] to a [ConsentSectionUiData.Platform].
 * Returns null if required fields (consentId, connectionName, consentType) are missing
 * or the consent type has no name.
 */
fun TpaDetailedPlatformConsentDto.toPlatformConsentState(): ConsentSectionUiData? {
    val consentId = this.consentId ?: return null
    val connectionName = this.connectionName ?: return null
    // A consent type that is present but has no name also drops the consent.
    val consentTypeName = consentType?.toConsentTypeName() ?: return null

    return ConsentSectionUiData.Platform(
        consentId = consentId,
        platformName = connectionName,
        logoUrl = logoURI,
        consentType = consentTypeName,
        isConsentActive = isConsentActive,
        dateRange = statusDatePeriod,
        creator = creatorBy
    )
}
