/*
 * Builds the mailing address request DTO from AccountDetails, going the reverse way from
 * AccountDetailsMapper.
 */
package app.mapping

import au.com.valrevan.repository.user.model.AccountDetails
import com.valrevan.service.api.user.model.profile.MailingAccountAddressDto

class MailingAccountAddressMapper {
    /**
     * Null product code or source become empty strings; isFacility selects "Facility", otherwise
     * "Account"; group fields are always null.
     */
    fun toMailingAccountAddressDto(accountDetails: AccountDetails) = MailingAccountAddressDto(
        accountId = accountDetails.accountId,
        productCode = accountDetails.productCode ?: "",
        source = accountDetails.source ?: "",
        contractType = if (accountDetails.isFacility) AccountDetailsMapper.FACILITY_TYPE else AccountDetailsMapper.ACCOUNT_TYPE,
        groupId = null,
        groupSource = null
    )
}
