package tpa.mapping

import au.com.valrevan.banking.tpa.ui.consent_details.LinkedAccountItem
import com.valrevan.service.api.tpa.model.TpaIndividualConsentDto
import app.onboarding.model.TextResourceSet
import repository.combineBsbAccount

// Maps [TpaIndividualConsentDto] to [LinkedAccountItem].

/**
 * Converts a single source API DTO to a [LinkedAccountItem].
 *
 * Returns null if the DTO is missing a resourceId.
 * Access level is derived from the granteeAuthorityLevel: PB_SAT → Compact, PB_DAT → Standard, PB_V → Alternate.
 */
fun TpaIndividualConsentDto.toLinkedAccountItem(): LinkedAccountItem? {
    val resourceId = this.resourceId ?: return null

    // Scope ids are matched by substring in the order shown, so an id containing several keys
    // takes the first. Null or unknown ids are dropped, so accessLevel can be shorter than
    // authorityLevel.
    val accessLevel = granteeAuthorityLevel
        ?.mapNotNull { scope ->
            scope.scopeId?.let { id ->
                when {
                    id.contains("PB_SAT") -> TextResourceSet.ExtendedTextResourceSet.Compact
                    id.contains("PB_DAT") -> TextResourceSet.ExtendedTextResourceSet.Standard
                    id.contains("PB_V") -> TextResourceSet.ExtendedTextResourceSet.Alternate
                    else -> null
                }
            }
        }
        ?: emptyList()

    val accountDetails = this.accountDetails
    return LinkedAccountItem(
        resourceId = resourceId,
        accountName = accountDetails?.accountNickname?.nickname
            ?.takeIf { it.isNotEmpty() }
            ?: accountDetails?.productName
            ?: "",
        accountNumber = combineBsbAccount(accountDetails?.accountBsb, accountDetails?.accountNumber),
        accountHolder = accountDetails?.accountName ?: "",
        dataSharingStatusTextId = null,
        pills = granteeAuthorityLevel
            ?.mapNotNull { scope -> scope.scopeName }
            ?: emptyList(),
        showInfoButton = accessLevel.isNotEmpty(),
        tpaAuthorityLevels = accessLevel,
        showDisableButton = false
    )
}

/**
 * Converts a list of source API DTOs to [LinkedAccountItem] list.
 * Skips items with missing resourceId.
 */
fun List<TpaIndividualConsentDto>.toLinkedAccountItems(): List<LinkedAccountItem> =
    mapNotNull { it.toLinkedAccountItem() }
