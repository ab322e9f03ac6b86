package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.marketplace.model.PurchaseRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed gift card purchase activity: the request and the response both carry
 * the PurchaseRequestDto.
 */
class MfaEgiftCardActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaEgiftCardActivityConfirmedWrapperDto.MfaEgiftCardActivityConfirmedDto>() {
    class MfaEgiftCardActivityConfirmedDto : MfaActivityDetailsWithResponseDto<PurchaseRequestDto, PurchaseRequestDto>()
}
