/*
 * Turns the service's personal details response into the repository's WealthDetailsPersonal,
 * passing account fields through unchanged and converting each address with one shared helper.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.personal.AccountDetails
import au.com.valrevan.repository.wealth.model.personal.WealthAddress
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDto

/**
 * Copies a wealth account's personal details into WealthDetailsPersonal; a response without
 * account details gives empty ones.
 */
object PersonalMapper {

    /**
     * Used for both the mailing address and the wealth address, so a change here changes both;
     * each field, including the primary flag, is copied unchanged.
     */
    private fun mapAddress(dto: WealthDetailsPersonalDto.AddressDto): WealthAddress =
        WealthAddress(
            country = dto.country,
            postcode = dto.postcode,
            addressLine1 = dto.addressLine1,
            suburb = dto.suburb,
            addressLine2 = dto.addressLine2,
            addressLine3 = dto.addressLine3,
            state = dto.state,
            primary = dto.primary
        )

    fun mapPersonal(dto: WealthDetailsPersonalDto): WealthDetailsPersonal {
        // A default-constructed AccountDetailsDto is used when the response has none, so the
        // mapping below always runs and each field takes that constructor's default; the result
        // never has null account details.
        val details = dto.accountDetails ?: WealthDetailsPersonalDto.AccountDetailsDto()
        // Every field except the two addresses is passed through as read. Each address is
        // converted only when present and stays null otherwise, so one missing address does not
        // affect the other.
        return WealthDetailsPersonal(
            AccountDetails(
                offerName = details.offerName,
                dealerName = details.dealerName,
                accountName = details.accountName,
                contactName = details.contactName,
                accountType = details.accountType,
                adviserEmail = details.adviserEmail,
                dateOfBirth = details.dateOfBirth,
                adviserPhone = details.adviserPhone,
                accountNumber = details.accountNumber,
                holderIdNumber = details.holderIdNumber,
                tfnstatusDescription = details.tfnstatusDescription,
                emailAddress = details.emailAddress,
                contactTitle = details.contactTitle,
                ttr = details.ttr,
                mailingAddress = details.mailingAddress?.let(::mapAddress),
                service = details.service,
                wealthAddress = details.wealthAddress?.let(::mapAddress),
                adviserName = details.adviserName
            )
        )
    }
}
