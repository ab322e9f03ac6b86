package com.valrevan.service.api.card.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The wallet cards response, with the card list under "data".
 */
class WalletCardListWrapperDto : ChannelResponseWrapperDto<WalletCardListDto>()
