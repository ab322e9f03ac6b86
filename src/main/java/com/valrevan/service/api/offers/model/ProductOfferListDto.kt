package com.valrevan.service.api.offers.model

/**
 * The product offers as the list they arrive in; Gson fills it from the JSON array.
 */
class ProductOfferListDto : ArrayList<ProductOfferDto>()
