/*
 * Builds a repository AccountDetails from an AccountDetailsDto. It starts from the two ids and
 * then copies product, role, status, bank and contact fields. The mailing address goes through
 * AddressMapper. If that throws MessageException, the error is logged and the details come back
 * with no address. MailingAccountAddressMapper reads the companion's two contract type strings
 * when it turns the details back into a request.
 */
package app.mapping

import au.com.valrevan.repository.user.model.AccountDetails
import app.errors8.MessageException
import com.valrevan.service.api.user.model.AccountDetailsDto
import timber.log.Timber
import usermapper.AddressMapper

class AccountDetailsMapper {

    private val addressMapper: AddressMapper = AddressMapper()

    fun toAccountDetails(dto: AccountDetailsDto): AccountDetails {
        val newDetails = AccountDetails(dto.accountId, dto.channelAccountId)

        if (dto.mailing != null) {
            try {
                val address = addressMapper.toAddress(dto.mailing!!)
                // The address is editable only when flags exist and isMailingAddressReadOnly is
                // false; a missing flags object compares as null and gives false.
                address.isCanEdit = dto.flags?.isMailingAddressReadOnly == false
                newDetails.address = address
            } catch (e: MessageException) {
                Timber.tag(AccountDetailsMapper::class.java.simpleName).e(e)
            }
        }

        newDetails.productName = dto.productName
        newDetails.productCode = dto.productCode
        newDetails.role = dto.role
        newDetails.source = dto.source
        newDetails.status = dto.status
        newDetails.accountNumber = dto.accountNumber
        newDetails.bsb = dto.bsb
        newDetails.maskedCardNumber = dto.cardDetails?.maskedCardNo
        newDetails.email = dto.email
        newDetails.isContactDetailsFromOmniChannel = false
        // Without flags, the email and mailing read-only and profile fields keep their
        // AccountDetails defaults.
        dto.flags?.let {
            newDetails.isEmailReadOnly = it.isEmailReadOnly
            newDetails.isProfileEmail = it.isProfileEmail
            newDetails.isMailingAddressReadOnly = it.isMailingAddressReadOnly
        }
        // The match ignores case, so "facility" and "FACILITY" both count; a null contract type
        // gives false.
        newDetails.isFacility = dto.contractType?.equals(FACILITY_TYPE, true) ?: false

        return newDetails
    }

    companion object {
        @JvmField
        val FACILITY_TYPE = "Facility"

        @JvmField
        val ACCOUNT_TYPE = "Account"
    }
}
