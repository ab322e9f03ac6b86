/*
 * Maps a reason-error DTO to its domain ReasonError, carrying over only the code field.
 */
package app.payto.mapping

import au.com.valrevan.repository.payto.model.ReasonError
import com.valrevan.service.api.payto.model.ReasonErrorDto

/**
 * Mapper
 */
class ReasonErrorMapper {

    /**
     * Converts [ReasonErrorDto] to [ReasonError]
     */
    fun toReasonError(dto: ReasonErrorDto): ReasonError {
        return ReasonError(dto.code)
    }
}
