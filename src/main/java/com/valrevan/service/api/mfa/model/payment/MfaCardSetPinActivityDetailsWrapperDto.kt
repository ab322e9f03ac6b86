/*
 * Gives the channel response wrapper a nested payload type: an MfaActivityDetailsDto subclass
 * specialised with MfaCardSetPinDetailsDto.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.card.model.MfaCardSetPinDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaCardSetPinActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaCardSetPinActivityDetailsWrapperDto.MfaCardSetPinActivityDetailsDto>() {

    /**
     * Adds no members of its own.
     */
    class MfaCardSetPinActivityDetailsDto : MfaActivityDetailsDto<MfaCardSetPinDetailsDto>()
}
