package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.devicemanagement.model.DeactivateDevicesRequestDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a device deregistration activity; its request payload names the devices.
 */
class MfaDeregisterDeviceActivityDetailsWrapperDto :
    ChannelResponseWrapperDto<MfaDeregisterDeviceActivityDetailsWrapperDto.MfaDeregisterDeviceActivityDetailsDto>() {
    class MfaDeregisterDeviceActivityDetailsDto : MfaActivityDetailsDto<DeactivateDevicesRequestDto>()
}
