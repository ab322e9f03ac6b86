/*
 * Declares the country-selection, phone-clearing and click actions that a concrete presenter must
 * implement for a TripItemsView.
 */
package app.contact

import app.trip.TripItemsView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.user.model.CountryPhoneExtension

abstract class ContactDetailsPresenter : Presenter<TripItemsView>() {
    abstract fun loadCountries()
    abstract fun selectCountry(item: CountryPhoneExtension)
    abstract fun onPhoneCleared()
    abstract fun onClick(position: Int)
}
