/*
 * Converts a register-party DTO into NtbRegisterPartyResponse, taking the party id and mac from
 * the nested party object and the auth code details from AuthCodeMapper.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.NtbRegisterPartyResponse

import com.valrevan.service.api.ntb.model.NtbRegisterPartyResponseDto

/**
 * Mapper between NtbRegisterPartyResponseDto and NtbRegisterPartyResponse
 */
class RegisterPartyResponseMapper {

    private val statusMapper = AuthCodeMapper()

    /**
     * partyId is passed as both the first and the third positional argument. When dto.party is
     * null, all three party-derived values are null.
     */
    fun toRegisterPartyResponse(dto: NtbRegisterPartyResponseDto): NtbRegisterPartyResponse =
        NtbRegisterPartyResponse(
            dto.party?.partyId,
            dto.party?.mac,
            dto.party?.partyId,
            statusMapper.toAuthCodeDetails(dto))
}
