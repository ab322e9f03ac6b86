/*
 * Converts an open-offset response DTO into the same two-way OpenSubmitOffsetApplicationResponse
 * result that OffsetSubmitResponseMapper builds. Here the challenge flag and activity id are read
 * from the nested data object, and the account details are read from the top level.
 */
package app.ntb.mapping

import au.com.valrevan.repository.ntb.model.OpenSubmitOffsetApplicationResponse
import au.com.valrevan.repository.ntb.model.SubmitOffsetApplicationResponse

import com.valrevan.service.api.offers.model.OpenOffsetResponseDto

class OpenOffsetResponseMapper {

    fun toOpenSubmitResponse(offsetResponse: OpenOffsetResponseDto): OpenSubmitOffsetApplicationResponse {

        // If data is null, or its flag is null or false, the response is treated as needing no
        // challenge.
        if (offsetResponse.data?.challengeRequired == true) {

            // A null data object or a null activity id gives an empty challenge id.
            return OpenSubmitOffsetApplicationResponse.ChallengeRequired(
                offsetResponse.data?.activityId ?: ""
            )

        } else {

            // Unlike OffsetSubmitResponseMapper, key comes from the response id and accountName is
            // always null.
            val submitOffsetResponse = SubmitOffsetApplicationResponse(
                status = offsetResponse.status,
                accountNumber = offsetResponse.accountNumber,
                accountName = null ,
                resourceId = offsetResponse.resourceId,
                channelId = offsetResponse.channelId,
                bsb = offsetResponse.bsb,
                key = offsetResponse.id,
                expiryInDays = offsetResponse.expiryInDays,
                createdDate = offsetResponse.createdDate
            )

            return OpenSubmitOffsetApplicationResponse.ChallengeNotRequired(submitOffsetResponse)

        }

    }

}
