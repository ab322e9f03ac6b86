/*
 * Converts the KYC create-application response DTO. The business overview, persons and flags each
 * go to their own mapper, and only when present.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.BosKYCCreateAppResponse
import au.com.valrevan.repository.bos.model.FlagsToInvestigate
import au.com.valrevan.repository.bos.model.Person
import com.valrevan.service.api.bos.model.BosKYCCreateAppResponseDto

class BosKYCCreateAppResponseMapper {
    fun map(dto: BosKYCCreateAppResponseDto): BosKYCCreateAppResponse {
        // The mapped lists are cast to ArrayList; a null source list stays null through the safe
        // call and the nullable cast.
        return BosKYCCreateAppResponse(
            applicationId = dto.applicationId,
            businessOverview = dto.businessOverview?.let { BusinessOverViewMapper().map(it) },
            persons = dto.persons?.map { PersonMapper().map(it) } as ArrayList<Person>?,
            flagsToInvestigate = dto.flagsToInvestigate?.map { FlagsToInvestigateMapper().map(it) } as ArrayList<FlagsToInvestigate>?
        )
    }
}
