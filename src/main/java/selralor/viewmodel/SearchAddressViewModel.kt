/*
 * Backs an address lookup screen by keeping one SearchAddressData snapshot, rebuilding it on every
 * field change and publishing it through searchState. Each field handler builds a new
 * NtbUiAddress, running the matching validator so that the field carries its own error message.
 * updateData then recomputes the next-button flag from the address's validity. fetchAddress loads
 * a stored business address on the io scheduler and applies it on the ui scheduler. onNext records
 * an analytics event, turns the UI address into an Address with the country fixed to "Australia",
 * saves it, and on completion sets nextButtonEnabled.
 */
package selralor.viewmodel

import analytics2.Analytics
import app.address2.AddressFormatter
import app.resourceids3.ValueTable
import app.tracking.AnalyticsHelper
import app.util3.Resource
import app.util3.ResourceProvider
import app.util3.RxViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import au.com.valrevan.banking.ntb.model.NtbUiAddress
import au.com.valrevan.banking.ntb.model.StringEditItem
import au.com.valrevan.banking.ntb.model.isValid
import au.com.valrevan.banking.ntb.model.toStringEditItem
import au.com.valrevan.helper.validators.NameFieldValidator
import au.com.valrevan.helper.validators.PoBoxAddressValidator
import au.com.valrevan.helper.validators.PostcodeValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.utils.navigationflow.Step
import fu.Scheduler
import ntb.flow.NtbFlowContract
import javax.inject.Inject

class SearchAddressViewModel @Inject constructor(
    private val stringProvider: ResourceProvider,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val applicationResourceProvider: NtbFlowContract,
    private val analytics: Analytics
) : RxViewModel() {

    /**
     * Only the completion of onNext's save writes this, always with true; it is separate from the
     * enableNextButton flag inside SearchAddressData.
     */
    private val nextButtonEnabled = MutableLiveData<Boolean>()

    fun getNextButtonEnabled(): LiveData<Boolean> = nextButtonEnabled

    private val searchState = MutableLiveData<Resource<SearchAddressData>>()
    private val addressLineValidator = PoBoxAddressValidator()
    private val suburbValidator = NameFieldValidator()
    private val postcodeValidator = PostcodeValidator()
    /**
     * Kept so that fetchAddress can compare currentData against it: data-class equality compares
     * fields, so the two match only while nothing has changed the snapshot's contents.
     */
    private val initialData = SearchAddressData()
    private var currentData = initialData

    fun getSearchState(): LiveData<Resource<SearchAddressData>> = searchState

    companion object

    fun fetchAddress(step: Step) {
        // Republishes the current snapshot first, so observers get the current state even when no
        // load follows.
        updateData(currentData)
        // Loads the stored address only while the data still equals the defaults, so returning to
        // the screen does not overwrite edits already made.
        if (currentData == initialData) {
            applicationResourceProvider.loadBusinessAddress(step)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribeSingleWith { optionalAddress ->
                    optionalAddress.getOrNull()?.let {
                        // Starts from a fresh NtbUiAddress, so the loaded address replaces every
                        // field; an empty optional leaves the published state unchanged.
                        updateData(SearchAddressData(withSelectedAddress(NtbUiAddress(), it)))
                    }
                }
        }
    }

    fun onAddressChanged(value: String) {
        updateData(currentData.copy(address = withAddressLine(currentData.address, value)))
    }

    /**
     * Both toggles replace the whole address with a new one, dropping every entered field and
     * keeping only the manual-entry flag; updateData then recomputes the button flag from that
     * near-empty address.
     */
    fun enableNextButton() =
        updateData(currentData.copy(address = NtbUiAddress(isManuallyEntered = true)))

    fun disableNextButton() =
        updateData(currentData.copy(address = NtbUiAddress(isManuallyEntered = false)))

    fun onNext(step: Step) {
        AnalyticsHelper.trackEvent(
            analytics, applicationResourceProvider.getAnalyticsEvent(step, "entity_address_look_up_next")
        )

        // Null edit items become null fields, and line1 to line3 are sent as held, whether or not
        // their validation passed.
        val newAddress = currentData.address.run {
            Address(
                addressLine1 = line1,
                addressLine2 = line2,
                addressLine3 = line3,
                postcode = postcode?.value,
                state = state?.value,
                suburb = suburb?.value,
                country = "Australia"
            )
        }

        applicationResourceProvider.updateBusinessAddress(
            step,
            hasBusinessAddress = true,
            // The stored address is replaced by the one entered on this screen.
            update = { newAddress }
        )
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribeCompletableWith(analytics) {
                nextButtonEnabled.value = true
            }
    }

    fun onPostcodeChanged(value: String) {
        updateData(currentData.copy(address = withPostcode(currentData.address, value)))
    }

    fun onAddressSelected(address: Address) {
        updateData(currentData.copy(address = withAddress(currentData.address, address)))
    }

    fun onStateChanged(value: String) {
        updateData(currentData.copy(address = withState(currentData.address, value)))
    }

    fun onSuburbChanged(value: String) {
        updateData(currentData.copy(address = withSuburb(currentData.address, value)))
    }

    /**
     * Whatever enableNextButton the caller passes is overwritten here, because the flag is always
     * derived from address.isValid() before publishing.
     */
    private fun updateData(searchAddress: SearchAddressData) {
        currentData = searchAddress.copy()
        currentData = currentData.copy(enableNextButton = currentData.address.isValid())
        searchState.value = Resource.success(currentData)
    }

    private fun withAddressLine(address: NtbUiAddress?, addressLine: String): NtbUiAddress {
        // Only the first failed rule's message is kept as the field error.
        val error = addressLineValidator.getFailedRules(addressLine).firstErrorMessage()
        // line1 also takes the raw text, so onNext sends what was typed even when it carries an
        // error.
        return (address ?: NtbUiAddress()).copy(address = StringEditItem(addressLine, error), line1 = addressLine)
    }

    /**
     * Blank or null lines are dropped and null suburb, state and postcode become empty. For
     * example, lines "1 Main St", null and "" with Town, NSW and 2000 give "1 Main St, Town NSW
     * 2000".
     */
    private fun formatAddress(address: Address): String =
        listOf(address.addressLine1, address.addressLine2, address.addressLine3)
            .filter { line -> !line.isNullOrBlank() }
            .joinToString(" ") + ", " + address.suburb.orEmpty() + " " + address.state.orEmpty() + " " + address.postcode.orEmpty()

    /**
     * Used for the loaded address only; a user selection goes through withAddress, which formats
     * with AddressFormatter instead.
     */
    private fun withSelectedAddress(result: NtbUiAddress, address: Address) =
        result.copy(
            searchedAddress = formatAddress(address),
            line1 = address.addressLine1,
            line2 = address.addressLine2,
            line3 = address.addressLine3,
            suburb = address.suburb.toStringEditItem(),
            postcode = address.postcode.toStringEditItem(),
            state = address.state.toStringEditItem()
        )

    private fun withSuburb(address: NtbUiAddress?, suburb: String): NtbUiAddress {
        val error = suburbValidator.getFailedRules(suburb).firstErrorMessage()
        return (address ?: NtbUiAddress()).copy(suburb = StringEditItem(suburb, error))
    }

    private fun withPostcode(address: NtbUiAddress?, postcode: String): NtbUiAddress {
        val error = postcodeValidator.getFailedRules(postcode).firstErrorMessage()
        return (address ?: NtbUiAddress()).copy(postcode = StringEditItem(postcode, error))
    }

    private fun withState(address: NtbUiAddress?, state: String): NtbUiAddress {
        // Blank input keeps the previous state value. For example, a previous "VIC" with input " "
        // stays "VIC" with no error, and only when no value remains is the empty-state error set.
        val value = state.takeUnless(String::isBlank) ?: address?.state?.value ?: ""
        val error =
            if (value.isBlank()) stringProvider.getResourceString(ValueTable.state_empty_error) else null
        return (address ?: NtbUiAddress()).copy(state = StringEditItem(value, error))
    }

    /**
     * A selection clears the typed address item and replaces every address line along with suburb,
     * postcode and state.
     */
    private fun withAddress(address: NtbUiAddress?, value: Address): NtbUiAddress {
        return (address ?: NtbUiAddress()).copy(
            searchedAddress = AddressFormatter.formatAddressSingleLine(value),
            address = null,
            line1 = value.addressLine1,
            line2 = value.addressLine2,
            line3 = value.addressLine3,
            suburb = value.suburb.toStringEditItem(),
            postcode = value.postcode.toStringEditItem(),
            state = value.state.toStringEditItem()
        )
    }

    /**
     * The screen's published snapshot, where enableNextButton mirrors the address's validity as
     * set by updateData.
     */
    data class SearchAddressData(
        val address: NtbUiAddress = NtbUiAddress(),
        val enableNextButton: Boolean = false
    )
}
