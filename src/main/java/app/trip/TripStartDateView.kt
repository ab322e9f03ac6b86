/*
 * Contract for the trip start-date step: opens a date picker, takes minimum and current dates as
 * Long times, and sets start date, greeting and title text.
 */
package app.trip

import au.com.valrevan.mvp.MvpView

interface TripStartDateView : MvpView {
    fun showDatePicker()

    fun showMinimumDate(now: Long)
    fun showCurrentDate(now: Long)

    fun updateStartDate(dateFormatted: String? = null)

    fun showGreeting(greetingMessage: String)

    fun setTitle(title: String)
}
