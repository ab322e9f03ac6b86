package com.valrevan.service.api.devicemanagement.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The devices response, with the device list under "data".
 */
class DeviceListDtoWrapper : ChannelResponseWrapperDto<DeviceListDto>()
