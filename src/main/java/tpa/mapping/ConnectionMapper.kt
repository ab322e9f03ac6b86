package tpa.mapping

import au.com.valrevan.banking.tpa.ui.data.PlatformConsentItem
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem
import com.valrevan.service.api.tpa.model.TpaConnectedPartyDto
import com.valrevan.service.api.tpa.model.TpaConnectionType
import consent.details.ConsentSectionUiData

// Maps [TpaConnectedPartyDto] to [TpaConnectionUiItem], [ConsentSectionUiData]
// and [PlatformConsentItem] lists.

/**
 * Converts a single source API DTO to a [TpaConnectionUiItem].
 *
 * Returns null if type, id or name is missing, or if the connection type
 * is neither platform nor individual.
 */
fun TpaConnectedPartyDto.toConnectionUiItem(): TpaConnectionUiItem? {
    // Type, id and name are all required. Any null drops the item before the type is checked.
    val type = connectionType ?: return null
    val id = connectionId ?: return null
    val name = connectionName ?: return null

    return when (type) {
        // Only the platform variant carries a logo. logoURI is passed through unchanged.
        TpaConnectionType.PLATFORM -> TpaConnectionUiItem.Platform(
            connectionId = id,
            name = name,
            logoUrl = logoURI
        )
        TpaConnectionType.INDIVIDUAL -> TpaConnectionUiItem.Individual(
            connectionId = id,
            fullName = name
        )
        else -> null
    }
}

/**
 * Converts a list of source API DTOs to [TpaConnectionUiItem] list.
 * Skips items that cannot be converted.
 */
fun List<TpaConnectedPartyDto>.toConnectionUiItems(): List<TpaConnectionUiItem> =
    mapNotNull { it.toConnectionUiItem() }

/**
 * Converts a [TpaConnectedPartyDto] to [ConsentSectionUiData].
 * Returns null for non-individual connections and when type, id or name is missing.
 */
fun TpaConnectedPartyDto.toConsentState(): ConsentSectionUiData? {
    val type = connectionType ?: return null
    val id = connectionId ?: return null
    val name = connectionName ?: return null

    // Platform connections yield null here even when type, id and name are all present.
    return when (type) {
        TpaConnectionType.INDIVIDUAL -> ConsentSectionUiData.Individual(
            connectionId = id,
            fullName = name
        )
        else -> null
    }
}

/**
 * Converts connected platform consents from the API to [PlatformConsentItem] list
 * for the platform consent details screen.
 */
fun List<TpaConnectedPartyDto>.platformConsentItems(
    platform: TpaConnectionUiItem.Platform
): List<PlatformConsentItem> {
    // Matches on connectionId, so the first match wins if ids repeat. No match gives an empty
    // list.
    val party = find { it.connectionId == platform.connectionId }
    // A null consents list also gives an empty list rather than null.
    return party?.connectedPlatformConsents?.mapNotNull { consent ->
        // The consent type is read but not used by the item.
        consent.consentType
        // A consent without an id or name is skipped without affecting the rest of the list.
        val consentId = consent.consentId ?: return@mapNotNull null
        val consentName = consent.consentName ?: return@mapNotNull null
        PlatformConsentItem(
            consentId = consentId,
            consentName = consentName,
            datePeriod = consent.statusDatePeriod,
            createdBy = consent.creatorBy
        )
    } ?: emptyList()
}
