/*
 * Copies the four fields of an NTB auth-code response DTO (status, code, description and authCode)
 * one to one into NtbAuthCodeDetails, without checks or conversion.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbAuthCodeDetails

import com.valrevan.service.api.ntb.model.NtbAuthCodeResponseDto

class AuthCodeMapper {
    fun toAuthCodeDetails(dto: NtbAuthCodeResponseDto): NtbAuthCodeDetails {
        return NtbAuthCodeDetails(
            status = dto.status,
            code = dto.code,
            description = dto.description,
            authCode = dto.authCode
        )
    }
}
