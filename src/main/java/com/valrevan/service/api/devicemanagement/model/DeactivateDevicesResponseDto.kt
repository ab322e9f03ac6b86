package com.valrevan.service.api.devicemanagement.model

import Am.a_2
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Fixes the wrapper's payload type to MFA challenge and DeactivateDeviceSuccess list; internal to
 * this module.
 */
internal class DeactivateDevicesResponseDto : ChannelResponseWrapperDto<a_2<MfaChallengeRequiredDto, List<DeactivateDeviceSuccess>>>()
