/*
 * Fetches address details and suggestions from SearchAddressService and maps the service results
 * into repository models with AddressMapper and SuggestionsMapper. Both calls subscribe on the
 * provider's mainScheduler, and each emitted result gets a fresh mapper.
 */
package au.com.valrevan.repository.profile.model

import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.address.SearchAddressService
import app.core.SchedulerProvider
import usermapper.AddressMapper
import usermapper.SuggestionsMapper
import io.reactivex.Single

/**
 * Looks up address suggestions and address details through [SearchAddressService].
 */
class SearchAddressRepository(
    private val mSearchAddressService: SearchAddressService,
    private val mRequestScheduler: SchedulerProvider
) {

    fun getAddressDetails(searchId: String): Single<Address> {
        return mSearchAddressService.getAddressDetails(searchId)
            .map { AddressMapper().toAddress(it) }
            .subscribeOn(mRequestScheduler.mainScheduler)
    }

    /**
     * Maps one service response into the suggestion list, while errors pass through without
     * mapping.
     */
    fun getAddressSuggestions(search: String): Single<List<AddressSuggestion>> {
        return mSearchAddressService.getSuggestions(search)
            .map { SuggestionsMapper().transform(it) }
            .subscribeOn(mRequestScheduler.mainScheduler)
    }
}
