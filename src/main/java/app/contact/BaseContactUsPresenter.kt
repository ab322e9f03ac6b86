/*
 * Abstract presenter for TripPhoneNumberView; subclasses must handle onContinue.
 */
package app.contact

import app.trip.TripPhoneNumberView
import au.com.valrevan.mvp.Presenter

abstract class BaseContactUsPresenter : Presenter<TripPhoneNumberView>() {
    abstract fun onContinue()
}
