package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.offset.model.OffsetSubmitApplicationResponseDtoWrapper
import com.valrevan.service.api.offset.model.OpeningAccountApplicationResponseDto
import java.io.Serializable

/**
 * Class represents the MFA activity details for submitting an opening account application.
 */
class MfaOpeningAccountSubmittingActivityDetailsDto(
    var application: OpeningAccountApplicationResponseDto? = null
) : MfaActivityDetailsWithResponseDtoExtended<OpeningAccountApplicationRequestDto, OffsetSubmitApplicationResponseDtoWrapper>(),
    Serializable
