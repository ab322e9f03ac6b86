package com.valrevan.service.api.card.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card activation (v2) response, with its result under "data".
 */
class ActivateCardV2ResponseDtoWrapper : ChannelResponseWrapperDto<ActivateCardV2ResponseDto>()
