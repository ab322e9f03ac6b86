package au.com.valrevan.repository.profile.model

import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.address.SearchAddressService
import app.core.SchedulerProvider
import fu.v_2
import fu.M
import fu.Z
import usermapper.AddressMapper
import usermapper.SuggestionsMapper

/**
 * Looks up address suggestions and address details through [SearchAddressService].
 */
class SearchAddressRepository(
    private val mSearchAddressService: SearchAddressService,
    private val mRequestScheduler: SchedulerProvider
) {

    /**
     * The mapped result is handed to the main scheduler from SchedulerProvider.
     */
    fun getAddressDetails(searchId: String): v_2<Address> {
        return mSearchAddressService.getAddressDetails(searchId)
            .M { AddressMapper().toAddress(it) }
            .Z(mRequestScheduler.mainScheduler)
    }

    /**
     * Each response gets a new SuggestionsMapper; the list is passed to the main scheduler.
     */
    fun getAddressSuggestions(search: String): v_2<List<AddressSuggestion>> {
        return mSearchAddressService.getSuggestions(search)
            .M { SuggestionsMapper().transform(it) }
            .Z(mRequestScheduler.mainScheduler)
    }
}
