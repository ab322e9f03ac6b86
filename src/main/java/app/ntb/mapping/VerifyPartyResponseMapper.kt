/*
 * Copies the input hash, EV status and EV report id from a verify-party DTO into
 * VerifyPartyResponse without conversion, so null values carry over.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.VerifyPartyResponse

import com.valrevan.service.api.ntb.model.VerifyPartyResponseDto

/**
 * Mapper between [VerifyPartyResponseDto] and [VerifyPartyResponse]
 */
class VerifyPartyResponseMapper {

    fun toVerifyPartyResponse(dto: VerifyPartyResponseDto) = VerifyPartyResponse(
        verifyUserInputHash = dto.verifyUserInputHash,
        evStatus = dto.evStatus,
        evReportId = dto.evReportId
    )
}
