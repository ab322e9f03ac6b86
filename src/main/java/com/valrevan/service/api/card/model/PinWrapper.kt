package com.valrevan.service.api.card.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card PIN-change response, with its payload under "data".
 */
class PinWrapper : ChannelResponseWrapperDto<PinDto>()
