/*
 * Shows a phone number, or flags one as invalid, passing that number.
 */
package app.trip

import au.com.valrevan.mvp.MvpView

interface TripPhoneNumberView : MvpView {
    fun showPhoneNumber(phoneNumber: String)
    fun showInvalidPhoneNumber(phoneNumber: String)
}
