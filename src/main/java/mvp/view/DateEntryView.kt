/*
 * Declares a date entry screen split into day, month and year. Each part and overall validity
 * arrive as Observable streams, and the presenter sets field length limits, fills or clears the
 * date, and shows errors or a picker.
 */
package mvp.view

import au.com.valrevan.mvp.MvpView
import io.reactivex.Observable

interface DateEntryView : MvpView {

    fun isInputValid(): Boolean

    fun observeIsValid(): Observable<Boolean>

    fun observeDay(): Observable<String>

    fun observeMonth(): Observable<String>

    fun observeYear(): Observable<String>

    fun clearDate()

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
