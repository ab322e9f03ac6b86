/*
 * Abstract TripStartDateView presenter whose subclasses handle a date chosen as a Long.
 */
package app.contact

import au.com.valrevan.mvp.Presenter
import app.trip.TripStartDateView

abstract class TripDatePresenter2 : Presenter<TripStartDateView>() {

    abstract fun selectDate(date: Long)
}
