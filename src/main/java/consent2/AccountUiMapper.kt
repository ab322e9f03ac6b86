/*
 * Converts account models from two service APIs into the single ConsentAccountUiItem the consent
 * screens display, replacing missing text with empty strings. The list helper maps each
 * ConsentAccountInfo with one shared facility flag.
 */
package consent2

import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentAccountUiItem
import com.valrevan.service.api.cdr.model.AccountInfo
import com.valrevan.service.api.consents.model.ConsentAccountDisclosureOption
import com.valrevan.service.api.consents.model.ConsentAccountInfo
import com.valrevan.service.api.consents.model.ConsentOwnershipType

fun AccountInfo.toAccountUiItem(): ConsentAccountUiItem = ConsentAccountUiItem(
    accountIdentifier = resourceId.orEmpty(),
    productCode = productCode.orEmpty(),
    ownershipType = when (accountOwnership) {
        "JOINT" -> ConsentOwnershipType.JOINT
        "SOLE" -> ConsentOwnershipType.SOLE
        else -> null
    },
    accountName = name.orEmpty(),
    accountNumber = accountNumber.orEmpty(),
    accountBsb = accountBsb.orEmpty(),
    status = status.orEmpty(),
    dataSharingFlag = isDataSharingStatusEnabled,
    isDisclosureOptionNonDisclosure = isDisclosureOptionNonDisclosure == true,
    isSecondary = isSecondary
)

fun ConsentAccountInfo.toConsentAccountUiItem(isFacility: Boolean): ConsentAccountUiItem = ConsentAccountUiItem(
    accountIdentifier = resourceId.orEmpty(),
    productCode = productCode.orEmpty(),
    ownershipType = ownershipType,
    accountName = nickName ?: productName.orEmpty(),
    accountNumber = accountNumber.orEmpty(),
    accountBsb = accountBsb.orEmpty(),
    status = status.orEmpty(),
    dataSharingFlag = dataSharingFlag,
    isDisclosureOptionNonDisclosure = disclosureOption == ConsentAccountDisclosureOption.NON_DISCLOSURE,
    isSecondary = isSecondaryFlag,
    isFacility = isFacility,
)

fun List<ConsentAccountInfo>.toConsentAccountUiItems(
    isFacility: Boolean = false
) = map { it.toConsentAccountUiItem(isFacility) }
