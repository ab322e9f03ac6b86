/*
 * Drives a date-of-birth entry screen over a shared MacData holder that the other recovery steps
 * also read and write. onAttach first fills the fields from the stored data, then starts three
 * subscriptions, each handed to addToComposite: field edits are written back into data, data
 * changes feed the auto-advance logic, and validity events pad a single-digit day or month with a
 * leading zero. onSubmit validates the stored values and marks the date as validated only when
 * every check passes. The view is null-checked throughout, so a call that arrives while no view is
 * attached does nothing.
 */
package recover.presenter

import Gu.a_2
import analytics2.Analytics
import app.recovery.RecoverMacEnterDob
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import au.com.valrevan.recover.model.MacData
import fu.o_2
import fu.u_2
import fu.u0
import fu.a
import iu.c_2
import ku.h_2
import mvp.view.DateEntryView

class DateOfBirthPresenter(private val analytics: Analytics,
                                        private val data: a_2<MacData>,
                                        private val uiScheduler: u_2
) : BaseDateOfBirthPresenter() {

    companion object;

    init {
        // The screen view is recorded once, when the presenter is constructed, not on each attach.
        analytics.trackScreenView(RecoverMacEnterDob())
    }

    /**
     * Null parts are shown as empty strings, so the view always receives three non-null values.
     */
    private fun showDobFields(macData: MacData){
        val day = macData.dobDay ?: ""
        val month = macData.dobMonth ?: ""
        val year = macData.dobYear ?: ""
        view?.setDate(day,month,year)
    }

    /**
     * Reached only from data updates; which branch runs depends on the view's own validity checks
     * as well as on the passed lengths.
     */
    private fun autoAdvanceDob(day: String, month: String, year: String){
        val view = this.view ?: return
        if(view.isInputValid()){
            if(day.length == 2 && view.getDayLength() == 2){
                view.showDatePicker()
                view.setYearMaxLength(month.length)
            }
        } else if (view.isDateValid() ){
            if(month.length == 2 && view.getMonthLength() == 2){
                view.clearDate()
                view.setMonthMaxLength(year.length)
            }
        }
    }



    /**
     * Raw text of the three fields as one value; any part may be an empty string.
     */
    data class DateOfBirth (val day: String, val month: String, val year: String)

    private fun bindDateInput() {
        val view = this.view ?: return
       o_2.combineLatest(
               view.observeDay(),
               view.observeMonth(),
               view.observeYear(),
               h_2<String, String, String, DateOfBirth> { day, month, year -> DateOfBirth(day, month, year)}
               )
               .u0(uiScheduler)
               .a(object : AnalyticsObserver<DateOfBirth>(analytics) {
                   override fun onNext(dateOfBirth: DateOfBirth) {
                       changedTo(data) {
                           // Empty text is stored as null, so a cleared field counts as missing in
                           // validateInput. Example: day "", month "07", year "1990" stores dobDay
                           // null, dobMonth "07", dobYear "1990".
                           it.copy(dobDay = if(dateOfBirth.day.isNotEmpty()) dateOfBirth.day else null,
                                   dobMonth = if(dateOfBirth.month.isNotEmpty()) dateOfBirth.month else null,
                                   dobYear = if(dateOfBirth.year.isNotEmpty()) dateOfBirth.year else null)
                       }
                   }

                   override fun onSubscribe(d: c_2) {
                       addToComposite(d)
                   }
               })
    }

    private fun bindDataFields(){
        data.u0(uiScheduler)
                .a(object : AnalyticsObserver<MacData>(analytics){
                    override fun onNext(macData: MacData) {
                        // Missing parts become empty strings, so the two-character length checks
                        // in autoAdvanceDob fail for them.
                        autoAdvanceDob(macData.dobDay ?: "", macData.dobMonth ?: "", macData.dobYear ?: "")
                    }

                    override fun onSubscribe(d: c_2) {
                        addToComposite(d)
                    }
                })
    }

    private fun bindDayMonthPadding(){
        val view = this.view ?: return
        view.observeIsValid()?.u0(uiScheduler)
                ?.a(object : AnalyticsObserver<Boolean>(analytics){
                    override fun onNext(focusLost: Boolean) {
                        // One snapshot is read per event; the month check still uses it after the
                        // day is padded, which is sound because padding the day does not change
                        // the month.
                        val macData = data.blockingValue()

                        val day = macData.dobDay  ?: ""
                        // Example: day "7" becomes "07" and the fields are redrawn from the
                        // updated data; empty or two-digit values are left alone.
                        if(day.length == 1) {
                            changedTo(data) { it.copy(dobDay = "0$day") }
                            showDobFields(data.blockingValue())
                        }

                        val month = macData.dobMonth ?: ""
                        if(month.length == 1) {
                            changedTo(data) { it.copy(dobMonth = "0$month") }
                            showDobFields(data.blockingValue())
                        }

                    }

                    override fun onSubscribe(d: c_2) {
                        addToComposite(d)
                    }
                })
    }

    //region Callbacks
    override fun onDayChanged() {
        view?.showDateError()
        // The elvis falls back to 0 when no stored day is available.
        view?.setDayMaxLength(data.A1()?.dobDay?.length ?: "".length)
    }

    override fun onMonthChanged() {
        view?.showDatePicker()
        // Same as onDayChanged, but with the stored month's length, or 0 when there is none.
        view?.setYearMaxLength(data.A1()?.dobMonth?.length ?: "".length)
    }


    override fun onSubmit() {

        // Reads the values already stored in data rather than the view's text, so it relies on
        // bindDateInput having written the latest edits.
        val d = data.blockingValue()
        val day: String? = d.dobDay
        val month: String? = d.dobMonth
        val year: String? = d.dobYear

        val error = validateInput(day, month, year)

        // Only the first failing rule is shown; on success a copy with hasValidatedDob set is
        // pushed into data, leaving every other field unchanged.
        if (error != null) {
            view?.showError(error)
        } else {
            val d2 = d.copy(hasValidatedDob = true)
            data.onNext(d2)
        }
    }

    /**
     * Checks run in the order day, month, year and return the first message that applies, or null
     * when all pass. Non-numeric text becomes -1 and fails the lower bound: day "ab" gives the day
     * error, month "13" the month error, and year "1899" the year error.
     */
    private fun validateInput(day: String?, month: String?, year: String?): String? {

        val dayError = "Please enter a valid day"
        val monthError = "Please enter a valid month"
        val yearError = "Please enter a valid year"
        val requiredDob = "Please enter your date of birth"

        return when {
            day.isNullOrEmpty() -> requiredDob
            (day.toIntOrNull() ?: -1) < 1 -> dayError
            (day.toIntOrNull() ?: -1) > 31 -> dayError
            month.isNullOrEmpty() -> requiredDob
            (month.toIntOrNull() ?: -1) < 1 -> monthError
            (month.toIntOrNull() ?: -1) > 12 -> monthError
            year.isNullOrEmpty() -> requiredDob
            (year.toIntOrNull() ?: -1) < 1900 -> yearError
            (year.toIntOrNull() ?: -1) > 9999 -> yearError
            else -> null
        }
    }

    //endregion Callbacks

    override fun onAttach(view: DateEntryView) {
        super.onAttach(view)
        view.showDateError()
        view.showContent()

        // The fields are filled before the bindings subscribe, so the first combined emission
        // writes the view's current text back into data.
        val macData = data.blockingValue()
        showDobFields(macData)

        bindDateInput()
        bindDataFields()
        bindDayMonthPadding()
    }
}
