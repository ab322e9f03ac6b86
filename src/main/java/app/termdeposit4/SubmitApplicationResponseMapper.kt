/*
 * Maps a submit-application DTO either to a challenge-required result that carries the activity
 * id, or to a completed response that carries the new account's details.
 */
package app.termdeposit4

import au.com.valrevan.repository.termdeposit.model.OpenSubmitTDApplicationResponse
import au.com.valrevan.repository.termdeposit.model.SubmitTDApplicationResponse

import com.valrevan.service.api.termdeposit.model.SubmitTDApplicationResponseDto

class SubmitApplicationResponseMapper {

    fun toOpenSubmitResponse(dto: SubmitTDApplicationResponseDto): OpenSubmitTDApplicationResponse {
        // Only an explicit true triggers a challenge. A null data section or a null flag leads to
        // ChallengeNotRequired, and in the null-data case every field of that response is null. A
        // missing activityId becomes an empty string.
        return if (dto.data?.challengeRequired == true) {
            OpenSubmitTDApplicationResponse.ChallengeRequired(
                activityId = dto.data?.activityId ?: ""
            )
        } else {
            OpenSubmitTDApplicationResponse.ChallengeNotRequired(
                applicationResponse = SubmitTDApplicationResponse(
                    status = dto.data?.status,
                    resourceId = dto.data?.resourceId,
                    channelId = dto.data?.channelId,
                    bsb = dto.data?.bsb,
                    accountNumber = dto.data?.accountNumber,
                    accountName = dto.data?.accountName
                )
            )
        }
    }
}
