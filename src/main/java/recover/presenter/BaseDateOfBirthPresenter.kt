/*
 * Abstract presenter bound to a DateEntryView, leaving the day, month and submit callbacks to
 * subclasses.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter

import mvp.view.DateEntryView

abstract class BaseDateOfBirthPresenter: Presenter<DateEntryView>(){

    abstract fun onDayChanged()

    abstract fun onMonthChanged()

    abstract fun onSubmit()

}
