/*
 * Copies the search response envelope fields. When data is present it is mapped through
 * BosKYCCreateAppResponseMapper; a null data stays null.
 */
package app.mapping2

import au.com.valrevan.repository.bos.model.BosSKYCSearchResponse
import com.valrevan.service.api.bos.model.BosSKYCSearchResponseDto

class BosSKYCSearchResponseMapper {
    fun map(dto: BosSKYCSearchResponseDto): BosSKYCSearchResponse {
        return BosSKYCSearchResponse(
            response = dto.response,
            message = dto.message,
            responseCode = dto.responseCode,
            applicationId = dto.applicationId,
            data = dto.data?.let { BosKYCCreateAppResponseMapper().map(it) }
        )
    }
}
