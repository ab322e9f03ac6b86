/*
 * Activity details for submitting an application: the request is a TxnAccountOpeningRequestDto,
 * the response an NtbSubmitApplicationResponseWrapperDto, and the stored application, null by
 * default, sits alongside.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDtoExtended
import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto
import com.valrevan.service.api.ntb.model.NtbSubmitApplicationResponseWrapperDto

class MfaApplicationSubmittingActivityDetailsDto(
    var application: NtbApplicationResponseDto? = null,
) : MfaActivityDetailsWithResponseDtoExtended<TxnAccountOpeningRequestDto, NtbSubmitApplicationResponseWrapperDto>()
