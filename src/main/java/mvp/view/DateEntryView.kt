package mvp.view

import au.com.valrevan.mvp.MvpView
import fu.o_2

/**
 * Date entry with separate day, month and year fields, each exposed as its own stream.
 */
interface DateEntryView : MvpView {

    fun isInputValid(): Boolean

    fun observeIsValid(): o_2<Boolean>

    fun observeDay(): o_2<String>

    fun observeMonth(): o_2<String>

    fun observeYear(): o_2<String>

    fun clearDate()

    /**
     * The lengths set here are meant to be compared with getDayLength and getMonthLength.
     */
    fun setDayMaxLength(length: Int)

    fun setMonthMaxLength(length: Int)

    fun setYearMaxLength(length: Int)

    fun getDayLength(): Int

    fun getMonthLength(): Int

    fun isDateValid(): Boolean

    fun setDate(day: String, month: String, year: String)

    fun showDateError()

    fun showDatePicker()

    fun showError(message: String)

    fun showContent()
}
