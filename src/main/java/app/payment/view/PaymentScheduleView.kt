/*
 * Contract that a payment-schedule screen fulfils for its MVP presenter, which pushes the heading,
 * button text, options, schedule data, error messages and the Long time range and selected time
 * through these calls.
 */
package app.payment.view

import au.com.valrevan.mvp.MvpView

import com.valrevan.service.api.payment.model.PaymentScheduleDto

interface PaymentScheduleView : MvpView {
    fun cancelSchedule()
    fun showHeading(title: String)
    fun setButtonText(buttonText: String)
    fun showOptions(options: List<String>)
    fun showSchedule(scheduleDto: PaymentScheduleDto)
    fun showError2(errorMessage: String)
    fun showSnackBarMessage(errorMessage: String)
    fun setTimeRange(minTime: Long, maxTime: Long)
    fun setTimeInMillis(timeInMillis: Long)
}
