package com.valrevan.service.api.offers.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The public product offers response, with the offers under "data".
 */
class PublicProductOfferListDtoWrapper : ChannelResponseWrapperDto<ProductOfferListDtoWrapper>()
