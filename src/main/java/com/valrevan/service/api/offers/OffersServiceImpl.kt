/*
 * Implements the offers service by forwarding each call to ChannelServicesAPI and passing the
 * returned Single through snitchToAnalytics with that call's label. Only the eligibility call
 * reshapes the data, and only the public offers call goes through toDataOrThrowable first. Inside
 * the methods, channelServicesAPI is an inherited member, because the constructor parameter here
 * is not declared as a property.
 */
package com.valrevan.service.api.offers

import com.valrevan.service.api.offers.OffersService.Companion.REQUEST_GET_ELIGIBLE_JOINT_ACCOUNT_HOLDERS
import com.valrevan.service.api.offers.OffersService.Companion.REQUEST_OPEN_PRODUCT_OFFER
import com.valrevan.service.api.offers.OffersService.Companion.REQUEST_PRODUCT_OFFERS
import com.valrevan.service.api.offers.OffersService.Companion.REQUEST_PRODUCT_OFFERS_ELIGIBILITY
import com.valrevan.service.api.offers.OffersService.Companion.REQUEST_PUBLIC_PRODUCT_OFFERS

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto
import com.valrevan.service.api.offers.model.OpenProductOfferRequestDto
import com.valrevan.service.api.offers.model.OpenProductOfferResponseDto
import com.valrevan.service.api.offers.model.ProductOfferDto
import com.valrevan.service.api.offers.model.ProductOfferListDtoWrapper
import io.reactivex.Single

class OffersServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) :
    BaseChannelService(channelServicesAPI, analytics), OffersService {

    /**
     * Builds a new MacServiceThrowable from the old one's HTTP status code, error type, URL and
     * message, passed to the constructor in that order.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    override fun getEligibleJointAccountHolders(): Single<EligibleJointAccountHoldersDto> {
        return channelServicesAPI.getEligibleJointHolders().snitchToAnalytics(REQUEST_GET_ELIGIBLE_JOINT_ACCOUNT_HOLDERS)
    }

    /**
     * Returns the wrapper as received, unlike the eligibility call, which unwraps it.
     */
    override fun getOneClickProductOffers(): Single<ProductOfferListDtoWrapper> {
        return channelServicesAPI.getProductOffers().snitchToAnalytics(REQUEST_PRODUCT_OFFERS)
    }

    /**
     * The map runs before snitchToAnalytics, so the eligibility label is attached to the Single
     * that emits the list, not the raw wrapper.
     */
    override fun getOneClickProductOffersEligibility(): Single<ArrayList<ProductOfferDto>> {
        // Maps the wrapper to its offer list, falling back to an empty list
        return channelServicesAPI.getProductOffersEligibility().map { productOfferListDtoWrapper ->
            productOfferListDtoWrapper.productOffers ?: ArrayList()
        }.snitchToAnalytics(REQUEST_PRODUCT_OFFERS_ELIGIBILITY)
    }

    override fun getPublicProductOffers(): Single<ProductOfferListDtoWrapper> {
        // toDataOrThrowable is applied before snitchToAnalytics, so the label covers the converted
        // Single; the other four calls skip this step.
        return channelServicesAPI
            .getPublicProductOffers()
            .toDataOrThrowable()
            .snitchToAnalytics(REQUEST_PUBLIC_PRODUCT_OFFERS)
    }

    override fun openProductOffer(openProductOfferRequestDto: OpenProductOfferRequestDto): Single<OpenProductOfferResponseDto> {
        // The request DTO is forwarded unchanged, with no checks made here.
        return channelServicesAPI
            .openProductOffer(openProductOfferRequestDto)
            .snitchToAnalytics(REQUEST_OPEN_PRODUCT_OFFER)
    }
}
