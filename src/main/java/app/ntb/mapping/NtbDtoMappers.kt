/*
 * Extension functions that turn repository party pieces (name, mailing address, identity
 * documents) into service DTOs. Names are trimmed, an address is copied field by field into an
 * address DTO wrapped in a mailing DTO, and identity document values are kept only for the
 * document types whose flags are set.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbIdDocs
import au.com.valrevan.repository.ntb.model.NtbMailing
import au.com.valrevan.repository.ntb.model.NtbName

import com.valrevan.service.api.ntb.model.NtbAddressDto
import com.valrevan.service.api.ntb.model.NtbIdDocsDto
import com.valrevan.service.api.ntb.model.NtbMailingDto
import com.valrevan.service.api.ntb.model.NtbNameDto

import app.core.nullIfBlank

/**
 * First and last names are non-null and always trimmed. The middle name is trimmed only when
 * present, and the trimmed value or null is then passed through nullIfBlank.
 */
fun NtbName.toNameDto(): NtbNameDto = NtbNameDto(
        firstName = firstName.trim(),
        middleName = middleName?.let { it.trim() }.nullIfBlank(),
        lastName = lastName.trim())

fun NtbMailing.toMailingDto() = NtbMailingDto(
        NtbAddressDto(
                ntbAddress.line1,
                ntbAddress.line2,
                ntbAddress.line3,
                ntbAddress.line4,
                ntbAddress.suburb,
                ntbAddress.postcode,
                ntbAddress.state,
                ntbAddress.country
        )
)

/**
 * Each value is gated by its own flag. For example, with only isPassportSelected true, all three
 * licence fields become null and passportNumber is copied.
 */
fun NtbIdDocs.toIdDocsDto() = NtbIdDocsDto(
    driverLicenseNumber = driverLicenseNumber.takeIf { isDriverLicenceSelected },
    driverLicenseCardNumber = driverLicenseCardNumber.takeIf { isDriverLicenceSelected },
    driverLicenseState = driverLicenseState.takeIf { isDriverLicenceSelected },
    passportNumber = passportNumber.takeIf { isPassportSelected }
)
