/*
 * Abstract presenter for a trip end-date view; each subclass decides how to handle a newly picked
 * date.
 */
package app.contact

import app.trip.TripEndDateView
import au.com.valrevan.mvp.Presenter

abstract class TravelDatePresenter : Presenter<TripEndDateView>() {

    abstract fun onDateChanged(date: Long)

}
