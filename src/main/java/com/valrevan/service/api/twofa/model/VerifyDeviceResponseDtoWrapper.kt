package com.valrevan.service.api.twofa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Binds the generic wrapper to VerifyDeviceResponseDto as a named, non-generic class.
 */
class VerifyDeviceResponseDtoWrapper : ChannelResponseWrapperDto<VerifyDeviceResponseDto>()
