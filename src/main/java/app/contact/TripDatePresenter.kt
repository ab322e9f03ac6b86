/*
 * Abstract presenter bound to a trip navigation view; it declares no behaviour of its own.
 */
package app.contact

import app.trip.TripNavigationView
import au.com.valrevan.mvp.Presenter

abstract class TripDatePresenter : Presenter<TripNavigationView>()
