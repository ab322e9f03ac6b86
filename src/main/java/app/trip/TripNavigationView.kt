/*
 * Two-call contract for moving to the next step or cancelling.
 */
package app.trip

import au.com.valrevan.mvp.MvpView

interface TripNavigationView : MvpView {
    fun onNext()

    fun onCancel()
}
