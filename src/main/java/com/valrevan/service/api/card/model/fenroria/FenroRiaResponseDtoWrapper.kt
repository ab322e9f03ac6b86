package com.valrevan.service.api.card.model.fenroria

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card replacement-request response, with its payload under "data".
 */
class FenroRiaResponseDtoWrapper : ChannelResponseWrapperDto<FenroRiaResponseDto>()
