package com.valrevan.service.api.card.model.fenroria

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card replacement-eligibility response, with its payload under "data".
 */
class FenroRiaEligibilityResponseDtoWrapper : ChannelResponseWrapperDto<FenroRiaEligibilityResponseDto>()
