/*
 * Wraps V3 verify-device activity details in the channel response envelope.
 */
package com.valrevan.service.api.mfa.model.device

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaVerifyDeviceV3ActivityDetailsWrapperDto: ChannelResponseWrapperDto<MfaVerifyDeviceV3ActivityDetailsDto>()
