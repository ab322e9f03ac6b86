package com.valrevan.service.api.mfa.model.device

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the device verification activity details.
 */
class MfaVerifyDeviceActivityDetailsWrapperDto : ChannelResponseWrapperDto<MfaVerifyDeviceActivityDetailsDto>()
