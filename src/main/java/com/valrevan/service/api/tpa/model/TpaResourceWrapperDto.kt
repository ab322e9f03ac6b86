package com.valrevan.service.api.tpa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Wrapper for a TPA resources API response, carrying a [TpaResourceDataDto].
 */
class TpaResourceWrapperDto : ChannelResponseWrapperDto<TpaResourceDataDto>()
