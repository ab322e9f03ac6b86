/*
 * Maps each reference data list in the response through a new ReferenceDataMapper per entry. A
 * null referenceDataList gives null referenceData.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.ReferenceData
import au.com.valrevan.repository.bos.model.ReferenceDataResponse
import com.valrevan.service.api.bos.model.ReferenceDataResponseDto

class ReferenceDataResponseMapper {
    fun map(dto: ReferenceDataResponseDto): ReferenceDataResponse {
        return ReferenceDataResponse(
            referenceData = dto.referenceDataList?.map { ReferenceDataMapper().map(it) } as java.util.ArrayList<ReferenceData>?
        )
    }
}
