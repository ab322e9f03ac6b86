package com.valrevan.service.api.npp.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The PayID availability response, one answer per PayID asked, under "data".
 */
class PayIdAvailabilityListResponsetDtoWrapper : ChannelResponseWrapperDto<List<PayIdAvailabilityResponseDto>>()
