/*
 * Converts the open-account wrapper into an OpenOffsetResponseDto by passing nine values by
 * position, so their order must follow that constructor's parameter order.
 */
@file:JvmName("OpenProductOfferResponseDtoKt")

package com.valrevan.service.api.offers.model

import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.ntb.model.OpenAccountResponseWrapperDto

// Uses the nested data payload when it carries a status, otherwise the top-level fields
fun OpenAccountResponseWrapperDto.toOpenOffsetResponseDto() = if (data?.status != null) {
    OpenOffsetResponseDto(
        data?.status,
        data?.accountNumber,
        data?.resourceId,
        data?.channelId,
        data?.bsb,
        data?.id,
        data?.timeToLive,
        data?.createdDate,
        MfaChallengeRequiredDto(data?.activityId, data?.challengeRequired)

    )
} else {
    // Even here the MFA activity id and challenge flag are read from data, so a null data gives an
    // MfaChallengeRequiredDto holding two nulls.
    OpenOffsetResponseDto(
        status,
        accountNumber,
        resourceId,
        channelId,
        bsb,
        id,
        timeToLive,
        createdDate,
        MfaChallengeRequiredDto(data?.activityId, data?.challengeRequired)

    )
}
