/*
 * Copies the party match DTO's input hash, match flag, matched group and lead id positionally into
 * the domain response.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.MatchPartyResponse
import com.valrevan.service.api.ntb.model.MatchPartyResponseDto

class MatchPartyResponseMapper {
    fun toMatchPartyResponse(dto: MatchPartyResponseDto): MatchPartyResponse {
        return MatchPartyResponse(
            dto.searchUserInputHash,
            dto.isMatched,
            dto.matchedGroup,
            dto.leadId
        )
    }
}
