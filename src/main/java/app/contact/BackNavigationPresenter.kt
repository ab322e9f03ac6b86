/*
 * Declares the presenter contract for done clicks and back presses.
 */
package app.contact

import au.com.valrevan.mvp.Presenter
import app.trip.TripStepView

abstract class BackNavigationPresenter : Presenter<TripStepView>() {

    abstract fun onDoneClicked()

    abstract fun onBackPressed()
}
