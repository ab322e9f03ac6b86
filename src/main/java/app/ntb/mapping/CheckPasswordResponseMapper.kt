/*
 * Maps a password check response DTO to the domain model, converting each violation and keeping
 * the valid flag.
 */
package app.ntb.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.ntb.model.CheckPasswordResponse
import au.com.valrevan.repository.ntb.model.CheckPasswordViolation
import com.valrevan.service.api.ntb.model.CheckPasswordResponseDto

class CheckPasswordResponseMapper {
    fun toCheckPasswordResponse(dto: CheckPasswordResponseDto): CheckPasswordResponse {
        return CheckPasswordResponse(
            dto.violations?.map {
                CheckPasswordViolation(
                    it.code ?: throw MessageException("code can not be null"),
                    it.message ?: throw MessageException("message can not be null")
                )
            } ?: emptyList(),
            dto.valid
        )
    }
}
