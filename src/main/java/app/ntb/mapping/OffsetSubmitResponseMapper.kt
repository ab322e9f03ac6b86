/*
 * Turns an offset submit-application DTO into one of two OpenSubmitOffsetApplicationResponse
 * outcomes: a challenge the caller must complete, or the details of the submitted account.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitOffsetApplicationResponse

import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDto

class OffsetSubmitResponseMapper {
    fun toOpenSubmitResponse(dto: OffsetSubmitApplicationResponseDto): OpenSubmitOffsetApplicationResponse {
        // Only an explicit true selects the challenge branch. Both false and null lead to the
        // account-details branch.
        if (dto.challengeRequired == true) {
            // A missing activity id becomes an empty challenge id rather than raising an error.
            val challengeId = dto.activityId ?: ""
            return OpenSubmitOffsetApplicationResponse.ChallengeRequired(challengeId)
        } else {
            // key is filled from channelId, so both fields hold the same value. expiryInDays takes
            // timeToLive.
            val response = SubmitOffsetApplicationResponse(
                status = dto.status,
                accountNumber = dto.accountNumber,
                accountName = dto.accountName,
                resourceId = dto.resourceId,
                channelId = dto.channelId,
                bsb = dto.bsb,
                key = dto.channelId,
                expiryInDays = dto.timeToLive,
                createdDate = dto.createdDate
            )
            return OpenSubmitOffsetApplicationResponse.ChallengeNotRequired(response)
        }
    }

}
