/*
 * Wraps a single reference data request into a request DTO. Its payload list holds exactly one
 * ReferenceDataPayLoadDto, carrying the listName and groups.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.ReferenceDataRequest
import com.valrevan.service.api.bos.model.ReferenceDataPayLoadDto
import com.valrevan.service.api.bos.model.ReferenceDataRequestDto

class ReferenceDataRequestMapper {
    fun map(dto: ReferenceDataRequest): ReferenceDataRequestDto {
        val referenceDataPayLoad = arrayListOf<ReferenceDataPayLoadDto>()
        referenceDataPayLoad += ReferenceDataPayLoadDto(
            listName = dto.listName,
            groups = dto.groups,
        )
        return ReferenceDataRequestDto(
            referenceDataPayLoad = referenceDataPayLoad
        )
    }
}
