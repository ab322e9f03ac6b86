/*
 * Declares address lookup: a search string yields suggestions and an id yields one AddressDto,
 * both as RxJava Singles.
 */
package com.valrevan.service.api.address

import com.valrevan.service.api.address.model.SuggestionsAddressDtoWrapper
import com.valrevan.service.api.user.model.profile.AddressDto
import io.reactivex.Single

interface SearchAddressService {

    fun getSuggestions(search: String): Single<SuggestionsAddressDtoWrapper>
    fun getAddressDetails(id: String): Single<AddressDto>

    /**
     * Request names the implementation passes to snitchToAnalytics, one per method.
     */
    companion object {
        const val REQUEST_GET_SUGGESTIONS = "getAddressSuggestion"
        const val REQUEST_GET_ADDRESS_DETAILS = "getAddressDetails"
    }
}
