package com.valrevan.service.api.marketplace.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The purchase response, with the result under "data".
 */
class PurchaseResultWrapperDto : ChannelResponseWrapperDto<PurchaseResultDto>()
