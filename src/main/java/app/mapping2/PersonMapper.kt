/*
 * Builds a Person from a persons DTO, mostly copying fields by name. applicantNameOnID is
 * normalised with normalizeText, dob is reformatted with reformatDateString, and each address is
 * mapped through AddressDetailMapper.
 */
package app.mapping2

import app.util3.normalizeText
import app.util3.reformatDateString
import au.com.valrevan.repository.bos.model.AddressDetail
import au.com.valrevan.repository.bos.model.Person
import com.valrevan.service.api.bos.model.PersonsDto

class PersonMapper {
    fun map(dto: PersonsDto): Person {
        // dob is reformatted only when non-null. A null address list stays null through the safe
        // call and the ArrayList cast.
        return Person(
            skycId = dto.skycId,
            isPrimary = dto.isPrimary,
            requiresNameMatchConfirmation = dto.requiresNameMatchConfirmation,
            applicantNameOnID = dto.applicantNameOnID.normalizeText(),
            firstName = dto.firstName,
            middleName = dto.middleName,
            lastName = dto.lastName,
            addresses = dto.addresses?.map { AddressDetailMapper().map(it) } as ArrayList<AddressDetail>?,
            ownershipTotal = dto.ownershipTotal,
            beneficialOwnership = dto.beneficialOwnership,
            nonBeneficialOwnership = dto.nonBeneficialOwnership,
            roles = dto.roles,
            dob = dto.dob?.let{ it.reformatDateString() },
            signatory = dto.signatory
        )
    }
}
