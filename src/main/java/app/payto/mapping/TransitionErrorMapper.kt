/*
 * Maps a transition-error DTO to a domain TransitionError, carrying over its code and its
 * retryable flag and nothing else.
 */
package app.payto.mapping

import au.com.valrevan.repository.payto.model.TransitionError
import com.valrevan.service.api.payto.model.TransitionErrorDto

/**
 * Mapper
 */
class TransitionErrorMapper {

    /**
     * Converts [TransitionErrorDto] to [TransitionError]
     */
    fun toTransitionError(dto: TransitionErrorDto): TransitionError {
        return TransitionError((dto).code, dto.retryable)
    }
}
