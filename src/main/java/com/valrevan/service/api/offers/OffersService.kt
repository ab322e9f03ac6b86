/*
 * Declares the offers calls as RxJava Singles, each emitting one result or an error. The companion
 * names one request label per call, and OffersServiceImpl passes each label to snitchToAnalytics
 * with its matching call. The eligibility call yields a bare offer list, while the one-click and
 * public calls yield the wrapper.
 */
package com.valrevan.service.api.offers

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto
import com.valrevan.service.api.offers.model.OpenProductOfferResponseDto
import com.valrevan.service.api.offers.model.ProductOfferDto
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import io.reactivex.Single

interface OffersService : ValrevanService {

    fun openProductOffer(openProductOfferRequestDto: OpenProductOfferRequestDto): Single<OpenProductOfferResponseDto>

    /**
     * Unlike getOneClickProductOffers, emits an ArrayList rather than the wrapper, so callers read
     * offers without unwrapping.
     */
    fun getOneClickProductOffersEligibility(): Single<ArrayList<ProductOfferDto>>

    fun getOneClickProductOffers(): Single<ProductOfferListDtoWrapper>

    fun getPublicProductOffers(): Single<ProductOfferListDtoWrapper>

    fun getEligibleJointAccountHolders(): Single<EligibleJointAccountHoldersDto>

    /**
     * Five labels, each used by exactly one method in OffersServiceImpl.
     */
    companion object {
        const val REQUEST_PRODUCT_OFFERS = "getProductOffers"
        const val REQUEST_PRODUCT_OFFERS_ELIGIBILITY = "getProductOffersEligibility"
        const val REQUEST_OPEN_PRODUCT_OFFER = "openProductOffer"
        const val REQUEST_PUBLIC_PRODUCT_OFFERS = "getPublicProductOffers"
        const val REQUEST_GET_ELIGIBLE_JOINT_ACCOUNT_HOLDERS = "getEligibleJointAccountHolders"

    }
}
