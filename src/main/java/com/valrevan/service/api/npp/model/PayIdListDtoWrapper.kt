package com.valrevan.service.api.npp.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The PayIDs response, with the PayIDs under "data".
 */
class PayIdListDtoWrapper : ChannelResponseWrapperDto<PayIdListDto>()
