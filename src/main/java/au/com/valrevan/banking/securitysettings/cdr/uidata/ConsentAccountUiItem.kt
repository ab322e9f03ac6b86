/*
 * Immutable Serializable value holder for one account's identifiers, ownership type and sharing
 * flags.
 */
package au.com.valrevan.banking.securitysettings.cdr.uidata

import com.valrevan.service.api.consents.model.ConsentOwnershipType
import java.io.Serializable

/**
 * Three fields accept null; isFacility defaults to false when a caller omits it.
 */
data class ConsentAccountUiItem(
    val accountIdentifier: String,
    val productCode: String,
    val ownershipType: ConsentOwnershipType?,
    val accountName: String,
    val accountNumber: String,
    val accountBsb: String,
    val status: String,
    val dataSharingFlag: Boolean?,
    val isDisclosureOptionNonDisclosure: Boolean,
    val isSecondary: Boolean?,
    val isFacility: Boolean = false,
) : Serializable
