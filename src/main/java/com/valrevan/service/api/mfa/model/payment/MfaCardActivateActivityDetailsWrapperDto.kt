/*
 * Binds the channel response wrapper to a nested activity-details type, so the wrapper's generic
 * payload is MfaActivityDetailsDto specialised with MfaCardActivateDetailsDto.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.card.model.MfaCardActivateDetailsDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Class represents the response of MFA for Activate Card process.
 */
class MfaCardActivateActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaCardActivateActivityDetailsWrapperDto.MfaCardActivateActivityConfirmedDto>() {

    /**
     * Adds no members of its own; it only fixes the generic argument.
     */
    class MfaCardActivateActivityConfirmedDto : MfaActivityDetailsDto<MfaCardActivateDetailsDto>()
}
