/*
 * Declares the contact-details presenter contract: submit, skip and verify actions plus email,
 * mobile and country-selection callbacks, each left for subclasses.
 */
package app.contact

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.picker.model.SelectItem
import app.trip.ContactDetailsView

abstract class ContactInfoPresenter : Presenter<ContactDetailsView>() {

    abstract fun onSubmitRequested()

    abstract fun onEmailChanged(email: String)

    abstract fun onMobileChanged(mobile: String)

    abstract fun onCountrySelected(selectItem: SelectItem)

    abstract fun onVerifyClicked()

    abstract fun onSkipClicked()
}
