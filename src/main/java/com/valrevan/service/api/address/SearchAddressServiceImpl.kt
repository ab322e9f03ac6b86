/*
 * Implements address search by forwarding each call to the channelServicesAPI property inherited
 * from BaseChannelService, then passing the resulting Single through snitchToAnalytics with the
 * matching request-name constant from SearchAddressService.
 */
package com.valrevan.service.api.address

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.user.model.profile.AddressDto
import io.reactivex.Single

class SearchAddressServiceImpl(analytics: Analytics, channelServicesAPI: ChannelServicesAPI) : BaseChannelService(channelServicesAPI, analytics), SearchAddressService {

    override fun getSuggestions(search: String): Single<SuggestionsAddressDtoWrapper> {
        return channelServicesAPI.getSuggestions(search).snitchToAnalytics(SearchAddressService.REQUEST_GET_SUGGESTIONS)
    }

    override fun getAddressDetails(id: String): Single<AddressDto> {
        return channelServicesAPI.getAddressDetails(id).snitchToAnalytics(SearchAddressService.REQUEST_GET_ADDRESS_DETAILS)
    }

    /**
     * Builds a new MacServiceThrowable from the old one's status code, error type, url and
     * message, so the returned object is never the instance passed in.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }
}
