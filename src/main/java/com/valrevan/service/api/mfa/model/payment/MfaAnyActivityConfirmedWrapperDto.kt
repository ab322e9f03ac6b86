/*
 * Channel response wrapper typed to activity details with an untyped payload.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaAnyActivityConfirmedWrapperDto :
    ChannelResponseWrapperDto<MfaAnyActivityDetailsDto>()
