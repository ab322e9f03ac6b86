/*
 * Fixes OffsetResponseDtoWrapper's type argument to ProductOfferListDtoWrapper in a named
 * subclass, adding no members.
 */
package com.valrevan.service.api.offset.model

import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper

class ProductOfferListDtoWrapperV2V3 : OffsetResponseDtoWrapper<ProductOfferListDtoWrapper>()
