package com.valrevan.service.api.threefa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Concrete subtype fixes the generic payload type, which erasure would otherwise hide from
 * deserialization.
 */
class DeregisterBiometricsResponseWrapper : ChannelResponseWrapperDto<DeregisterBiometricsResponseDto>()
