package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of the gift card purchase activity details, whose request is the PurchaseRequestDto.
 */
class MfaEgiftCardActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaEgiftCardActivityDetailsWrapperDto.MfaEgiftCardActivityDetailsDto>() {
    class MfaEgiftCardActivityDetailsDto : MfaActivityDetailsDto<PurchaseRequestDto>()
}
