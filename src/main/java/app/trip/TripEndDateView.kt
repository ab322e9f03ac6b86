/*
 * Contract for the trip end-date step, matching TripStartDateView member for member; times are
 * Long values and updateStartDate's argument defaults to null.
 */
package app.trip

import au.com.valrevan.mvp.MvpView

interface TripEndDateView : MvpView {
    fun showDatePicker()

    fun showMinimumDate(now: Long)
    fun showCurrentDate(now: Long)

    fun updateStartDate(dateFormatted: String? = null)

    fun showGreeting(greetingMessage: String)

    fun setTitle(title: String)
}
