/*
 * Edits the contact details stored on a trip: a default profile phone or email, or a number the
 * user types with a country dialling region. It reads the trip and user profile from the injected
 * sources and writes each change back with changedTo(trip), passing a function that returns an
 * updated copy of the trip. onAttach starts two streams. One renders the trip's contact state
 * whenever the trip changes. The other validates debounced typed text into a normalised number.
 * The country list is loaded once, at construction, and is shared by lookup, picker building and
 * picker selection.
 */
package app.contact

import Gu.a_2
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.auth.UserService2
import app.logging.logThrowable
import app.phone.PhoneValidator
import app.resources.ids3.ResourceIds
import app.rx.blockingValue
import app.trip.ContactDetailsView
import app.util3.concatAfterAction
import au.com.valrevan.helper.phonenumber.throwable.PhoneNumberException
import au.com.valrevan.picker.model.SelectItem
import au.com.valrevan.repository.trip.model.Trip
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import au.com.valrevan.repository.user.model.CountryPhoneExtensionList
import au.com.valrevan.repository.user.model.UserProfile
import fu.u_2
import java.util.concurrent.TimeUnit

class TripContactDetailsPresenter(
        private val analytics: Analytics,
        private val trip: a_2<Trip>,
        private val userProfile: a_2<UserProfile>,
        private val uiScheduler: u_2,
        private val ioScheduler: u_2,
        private val userRepository: UserService2,
        private val phoneNumberRepository: PhoneValidator
) : ContactInfoPresenter() {

    /**
     * blockingGet blocks the constructing thread until the repository returns the list, so the
     * presenter cannot be built before the countries are known.
     */
    private var availableCountries: CountryPhoneExtensionList = userRepository.getCountryPhoneExtensions().blockingGet()

    init {
        val trip1 = trip.A1()
        val profile = userProfile.A1() //it's possible to have no default phone
        val email: String? = profile?.email
        val phone: String? = userProfile.A1()?.mobilePhone

        // A default is chosen only for a trip whose contactType is still "not_set", and a
        // non-blank mobile wins over email. If both are blank, or there is no trip, the trip is
        // left unchanged.
        if (trip1?.contactType == "not_set") {
            if (!phone.isNullOrBlank()) {
                changedTo(trip) {
                    withDefaultPhone(phone, it)
                }
            } else if (!email.isNullOrBlank()) {
                changedTo(trip) {
                    withDefaultEmail(email, it)
                }
            }
        }
    }

    private fun bindTripData() {
        // showPhoneNumber runs as an action before each emission is delivered, and
        // showContactDetails then renders the full state on uiScheduler.
        addToComposite(trip.concatAfterAction({ showPhoneNumber(it) }, uiScheduler, ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({ showContactDetails(it) }, { onBindError(it) }))
    }

    private fun onBindError(it: Throwable) {
        it.logThrowable("TripContactDetails", "bindDataToList", analytics)
    }

    private fun showPhoneNumber(trip: Trip) {
        view?.showContactDetail(trip.phoneNumberEntered)
    }

    private fun showContactDetails(trip: Trip) {
        view?.apply {
            val profile = userProfile.A1()
            val email = profile?.email
            val phone = profile?.mobilePhone

            // A blank mobile switches the view to the email selector, and a blank email switches
            // it to the contact selector. The hint reads "Mobile number" only when both are blank.
            if (phone.isNullOrBlank()) {
                showEmailSelector()
            } else {
                showMobile(phone!!)
            }

            if (email.isNullOrBlank()) {
                showContactSelector()
            } else {
                showEmail(email!!)
            }

            showOtherContactHint(if (phone.isNullOrBlank() && email.isNullOrBlank()) "Mobile number" else "Other mobile number")
            showContactType(trip.contactType)
            showCountryPhoneCode(findCountry(trip.region))
        }
    }

    private fun withDefaultEmail(email: String, trip: Trip): Trip {
        return trip.copy(contactType = "DEFAULT_EMAIL", phoneNumber = email)
    }

    private fun withDefaultPhone(phone: String, trip: Trip): Trip {
        return trip.copy(contactType = "DEFAULT_PHONE", phoneNumber = phone)
    }

    private fun withProvidedContact(trip: Trip): Trip {
        return trip.copy(contactType = "PROVIDED")
    }

    private fun withEmailContact(email: String, trip: Trip): Trip {
        return trip.copy(contactType = "DEFAULT_EMAIL", phoneNumber = email)
    }

    private fun withMobileContact(phone: String, trip: Trip): Trip {
        return trip.copy(contactType = "DEFAULT_PHONE", phoneNumber = phone)
    }

    private fun subscribeToOtherText() {
        val otherTextObservable = view?.emailObservable

        // skip drops anything the field emits in its first 100 ms, such as its initial text.
        // debounce then forwards only text that stays unchanged for 200 ms, so typing "0412"
        // quickly yields one validation rather than four. If no view is attached yet, nothing is
        // subscribed.
        otherTextObservable?.skip(100, TimeUnit.MILLISECONDS)
                ?.debounce(200, TimeUnit.MILLISECONDS)
                ?.subscribeOn(ioScheduler)
                ?.observeOn(uiScheduler)
                ?.subscribe({ onOtherTextChanged(it) }, { onOtherTextError(it) })
                ?.let { addToComposite(it) }
    }

    private fun onOtherTextChanged(phone: String) {
        updateTripPhone(phone, trip.blockingValue().region)
    }

    private fun onOtherTextError(it: Throwable) {
        it.logThrowable("TripContactDetails", "subscribeToOtherText", analytics)
    }

    private fun findCountry(region: String?): CountryPhoneExtension {
        // The match ignores case, so region "au" finds code "AU". A null or unknown region falls
        // back to defaultCountry.
        return availableCountries.find { it.code.equals(region, ignoreCase = true) } ?: defaultCountry
    }

    private fun updateTripPhone(phoneNumber: String?, region: String?) {
        val country = findCountry(region)

        // There are three outcomes, and all of them set contactType "PROVIDED" and the region. A
        // number the validator accepts stores both the validated and the raw text. A number it
        // rejects keeps only the raw text so the field is not wiped. Empty or null input clears
        // both.
        if (!phoneNumber.isNullOrEmpty()) {
            try {
                val internalNumber = phoneNumberRepository.validatePhoneNumber(phoneNumber!!, country.code)
                changedTo(trip) {
                    withPhoneAndRegion(internalNumber, region, phoneNumber, it)
                }
                return
            } catch (e: PhoneNumberException) {
                //We got a phone number we can't parse. Leave it be.
                changedTo(trip) {
                    withPhoneDetails(region, phoneNumber, it)
                }
                return
            }
        }

        changedTo(trip) {
            withRegionOnly(region, it)
        }
    }

    private fun withRegionOnly(region: String?, trip: Trip): Trip {
        return trip.copy(contactType = "PROVIDED", phoneNumber = null, region = region, phoneNumberEntered = null)
    }

    private fun withPhoneAndRegion(phoneWithCode: String, region: String?, phoneNumber: String, trip: Trip): Trip {
        return trip.copy(contactType = "PROVIDED", phoneNumber = phoneWithCode, region = region, phoneNumberEntered = phoneNumber)
    }

    private fun withPhoneDetails(region: String?, phoneNumber: String, trip: Trip): Trip {
        return trip.copy(contactType = "PROVIDED", phoneNumber = null, region = region, phoneNumberEntered = phoneNumber)
    }

    override fun onAttach(view: ContactDetailsView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.NOTIFY_TRAVEL_CONTACT_YOU.label)
        bindTripData()
        subscribeToOtherText()
    }

    override fun onSubmitRequested() {
        val selected = findCountry(trip.blockingValue().region)
        // The currently selected country is resolved through findCountry, so a trip with no region
        // preselects defaultCountry in the picker.
        val selectedId = selected.code.hashCode().toLong()

        // Item ids are the hash codes of the country codes
        view?.showSelectionList(ResourceIds.countryPickerTitle, availableCountries.map {
            val id = it.code.hashCode().toLong()
            SelectItem(
                    id,
                    "${it.flagEmoji}  ${it.displayName}  (${it.dialCode})",
                    id == selectedId)
        })
    }

    /**
     * Choosing the profile email or mobile clears any picker selection and overwrites phoneNumber
     * with that value under a DEFAULT_ type.
     */
    override fun onEmailChanged(email: String) {
        view?.clearSelection()
        view?.showSuccess()
        changedTo(trip) {
            withEmailContact(email, it)
        }
    }

    override fun onMobileChanged(mobile: String) {
        view?.clearSelection()
        view?.showSuccess()
        changedTo(trip) {
            withMobileContact(mobile, it)
        }
    }

    override fun onCountrySelected(selectItem: SelectItem) {
        // The id is reversed by comparing it against each country code's hashCode, as it was built
        // in onSubmitRequested. The previously entered raw number is then revalidated against the
        // newly chosen region. An id that matches no country changes nothing.
        val dialCodeHash = selectItem.id
        availableCountries
                .find { it.code.hashCode().toLong() == dialCodeHash }
                ?.let { it.code }
                ?.let {
                    updateTripPhone(trip.A1()?.phoneNumberEntered, it)
                }
    }

    override fun onVerifyClicked() {
        // Only contactType changes here, and phoneNumber and region keep their current values.
        changedTo(trip) {
            withProvidedContact(it)
        }
    }

    override fun onSkipClicked() {
        view?.clearSelection()
    }

    /**
     * The selection is cleared while the view is still available, before super.onDetach runs.
     */
    override fun onDetach() {
        view?.clearSelection()
        super.onDetach()
    }

    companion object {
        private val defaultCountry = CountryPhoneExtension("Australia", "\uD83C\uDDE6\uD83C\uDDFA", "AU", "+61")
    }

}
