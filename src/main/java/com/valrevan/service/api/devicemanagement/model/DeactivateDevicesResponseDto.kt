/*
 * Concrete channel response type whose payload is a DualValueHolder over an
 * MfaChallengeRequiredDto and a list of DeactivateDeviceSuccess entries.
 */
package com.valrevan.service.api.devicemanagement.model

import pair.DualValueHolder
import com.valrevan.service.api.mfa.model.MfaChallengeRequiredDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

class DeactivateDevicesResponseDto : ChannelResponseWrapperDto<DualValueHolder<MfaChallengeRequiredDto, List<DeactivateDeviceSuccess>>>()
