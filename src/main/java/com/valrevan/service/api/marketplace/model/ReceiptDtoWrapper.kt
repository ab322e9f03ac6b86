package com.valrevan.service.api.marketplace.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The redemption response, with the receipt under "data".
 */
class ReceiptDtoWrapper : ChannelResponseWrapperDto<ReceiptDto>()
