/*
 * Abstract presenter for a PhoneNumberView that covers opening the country picker, selecting an
 * item, saving, closing and dismissing.
 */
package app.profile.presenter

import app.account.views.PhoneNumberView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.picker.model.SelectItem

abstract class CountryPickerPresenter : Presenter<PhoneNumberView>() {

    abstract fun onDismiss()
    abstract fun onSaveClicked()
    abstract fun onCountryPickerOpened()
    abstract fun onCloseTapped()
    abstract fun onCountrySelected(selectItem: SelectItem)
}
