/*
 * Wraps a confirmed card activation activity in the channel response envelope; the inner type uses
 * ActivateCardV2RequestDto for both the request and response type arguments.
 */
package com.valrevan.service.api.mfa.model.card

import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaCardActivateV2ActivityConfirmedWrapperDto : ChannelResponseWrapperDto<MfaCardActivateV2ActivityConfirmedWrapperDto.MfaCardActivateV2ActivityConfirmedDto>() {
  class MfaCardActivateV2ActivityConfirmedDto: MfaActivityDetailsWithResponseDto<ActivateCardV2RequestDto, ActivateCardV2RequestDto>()
}
