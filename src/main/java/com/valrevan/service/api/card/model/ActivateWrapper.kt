package com.valrevan.service.api.card.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card activation response, with its payload under "data".
 */
class ActivateWrapper : ChannelResponseWrapperDto<ActivateDto>()
