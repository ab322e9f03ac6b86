/*
 * Wraps pending card activation activity details, typed on ActivateCardV2RequestDto, in the
 * channel response envelope; unlike the confirmed variant, no response type is given.
 */
package com.valrevan.service.api.mfa.model.card

import com.valrevan.service.api.card.model.ActivateCardV2RequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaCardActivateV2ActivityDetailsWrapperDto : ChannelResponseWrapperDto<MfaCardActivateV2ActivityDetailsWrapperDto.MfaCardActivateV2ActivityDetails>() {
  class MfaCardActivateV2ActivityDetails: MfaActivityDetailsDto<ActivateCardV2RequestDto>()
}
