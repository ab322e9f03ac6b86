/*
 * Date entry split into day, month and year EditText fields inside one layout, reporting to an
 * optional DateEditListener. Every text change and digit key press runs validateInput. That method
 * acts on the focused field: it pads or trims digits and moves focus forward, then reports
 * onDateChanged with the result of validate. When a field loses focus, a single-digit day or month
 * is padded and a check is posted 250 ms later; if no child holds focus by then, focus loss and
 * onDateEdited are reported. validate checks each part's range in order, then round-trips the date
 * through a calendar in the Sydney time zone.
 */
package au.com.valrevan.widget

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import app.res.ids2.LayoutIds
import app.res.ids2.ViewIds
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.setTextKeepingSelection
import app.util3.toCalendar
import app.core.InputFilters
import logging.Logger2
import java.util.Calendar

class DateEditorView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : FrameLayout(
        context, attrs, defStyleAttr, defStyleRes) {

    interface DateEditListener {
        fun onDateEdited(day: String, month: String, year: String, error: DateValidationResult, isImeAction: Boolean)
        fun onDateChanged(day: String, month: String, year: String, error: DateValidationResult)
        fun onFocusChanged(focused: Boolean)
    }

    /**
     * The 250 ms delay lets focus hop between the three fields without reporting a loss: if
     * another field has taken focus when this runs, findFocus is non-null and nothing is sent.
     */
    private val focusCheckRunnable = Runnable {
        if (findFocus() == null) {
            focused = false
            dateEditListener?.onFocusChanged(false)
            dateEditListener?.onDateEdited(day,month,year,validate(),false)
        }
    }

    open class DateEditListenerAdapter: DateEditListener {
        override fun onDateEdited(
            day: String,
            month: String,
            year: String,
            error: DateValidationResult,
            isImeAction: Boolean
        ) = Unit

        override fun onDateChanged(
            day: String,
            month: String,
            year: String,
            error: DateValidationResult
        ) = Unit

        override fun onFocusChanged(focused: Boolean) = Unit
    }

    enum class DateValidationResult {
        VALID_DATE, INVALID_DATE, INCOMPLETE_DATE, INVALID_DAY,INVALID_MONTH, INVALID_YEAR, EMPTY_DATE
    }

    var dateEditListener: DateEditListener? = null
    /**
     * True while any field of the group holds focus, so onFocusChanged(true) is sent once on
     * entering the group, not on every move between fields.
     */
    private var focused = false
    private val dayField: EditText by lazy { findViewById(ViewIds.edtDay) }
    private val monthField: EditText by lazy { findViewById(ViewIds.edtMonth) }
    private val yearField: EditText by lazy {findViewById(ViewIds.edtYear) }

    private var editable: Boolean = true

    private val focusChangeListener = OnFocusChangeListener { view, hasFocus ->
        if (hasFocus) {
            if (!focused){
                dateEditListener?.onFocusChanged(hasFocus)
            }
            focused = true

        } else {
            // On blur, a lone digit is padded to two, e.g. day "7" becomes "07"; two-digit or
            // empty text is left alone.
            handler.postDelayed(focusCheckRunnable,250)
            if (day.length == 1) {
                setDay(padWithZeros(day, 2))
            }
            if (month.length == 1) {
                setMonth(padWithZeros(month, 2))
            }
        }
    }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            validateInput()
        }
    }

    //init max year
    var maxYear = Calendar.getInstance().get(Calendar.YEAR)

    init {
        // The fields are lazy lookups, so they must not be touched before this inflation adds them
        // to the view.
        View.inflate(context, LayoutIds.dateEditor, this)
        dayField.filters = InputFilters.filtersUpTo2()
        monthField.filters = InputFilters.filtersUpTo2Alt()
        yearField.filters = InputFilters.filtersUpTo4()
        //set on ime action key listener in year field
        yearField.setOnEditorActionListener { _, actionId,_ ->
            if (actionId == EditorInfo.IME_ACTION_DONE ||
                actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Returning true consumes the IME action, so the keyboard's default handling does
                // not also run.
                dateEditListener?.onDateEdited(day,month,year,validate(),true)
                true
            } else {
                false
            }
        }

        setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                dateEditListener?.onDateEdited(day,month,year,validate(),false)
            }
        }
        //set on delete key listener in year field
        yearField.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                // Backspace in an empty year field jumps to the end of the month text, so deleting
                // carries on backward across fields.
                if (yearField.text.isEmpty()){
                    focusMonthAtEnd()
                }
            }
            if (event!!.action == KeyEvent.ACTION_DOWN && event.keyCode >= KeyEvent.KEYCODE_0 && event.keyCode <= KeyEvent.KEYCODE_9){
                validateInput()
            }

            // Returning false lets the EditText still handle the key itself.
            false
        }

        monthField.setOnKeyListener { _, _, event ->
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                if (monthField.text.isEmpty()) {
                    focusDayAtEnd()
                }
            }
            if (event!!.action == KeyEvent.ACTION_DOWN && event.keyCode >= KeyEvent.KEYCODE_0 && event.keyCode <= KeyEvent.KEYCODE_9){
                validateInput()
            }
            false
        }

        dayField.setOnKeyListener { _, _, event ->
            if (event!!.action == KeyEvent.ACTION_DOWN && event.keyCode >= KeyEvent.KEYCODE_0 && event.keyCode <= KeyEvent.KEYCODE_9){
                validateInput()
            }
            false
        }

        dayField.addTextChangedListener(textWatcher)
        dayField.setOnFocusChangeListener(focusChangeListener)
        monthField.addTextChangedListener(textWatcher)
        monthField.setOnFocusChangeListener(focusChangeListener)
        yearField.addTextChangedListener(textWatcher)
        yearField.setOnFocusChangeListener(focusChangeListener)
    }

    private fun isYearFocused(): Boolean =  yearField.isFocused

    private fun focusDayAtEnd() {
        focusDay()
        // The cursor is placed after the existing text so typing appends.
        setDaySelection(day.length)
    }

    private fun focusMonthAtEnd() {
        focusMonth()
        setMonthSelection(month.length)
    }

    private fun updateMonthGravity() {
        if (month.isNotEmpty()) {
            monthField.gravity = Gravity.CENTER_HORIZONTAL
        } else {
            monthField.gravity = Gravity.START
        }
    }

    private fun focusMonth() = monthField.requestFocus()

    private fun focusYear() = yearField.requestFocus()

    fun focusDay() {
        dayField.requestFocus()
    }

    /**
     * Prepends zeros until minSize is reached, e.g. "5" becomes "05" and "123" is unchanged. Empty
     * text stays empty, so a cleared field never becomes "00".
     */
    private fun padWithZeros(txt: String, minSize: Int): String {
        var text = txt
        while (text.isNotEmpty() && text.length < minSize) {
            text = '0'.toString() + text
        }

        return text
    }


    /**
     * Checks run in this order: all empty gives EMPTY_DATE; an empty day with other parts present
     * gives INCOMPLETE_DATE; then day 1 to 31, month present and 1 to 12, and year present and
     * 1900 to 9999. Text that is not a number becomes -1 and fails the lower bound. For example,
     * day "04", month "" and year "2020" gives INCOMPLETE_DATE.
     */
    fun validate() : DateValidationResult {
        if (day.isEmpty() && month.isEmpty() && year.isEmpty()){
            return DateValidationResult.EMPTY_DATE
        }
        if (day.isNotEmpty()) {
            if ((day.toIntOrNull() ?: -1) < 1){
                return DateValidationResult.INVALID_DAY
            }
            if ((day.toIntOrNull() ?: -1) > 31){
                return DateValidationResult.INVALID_DAY
            }
            if (month.isEmpty()) {
                return DateValidationResult.INCOMPLETE_DATE
            }
            if ((month.toIntOrNull() ?: -1) < 1){
                return DateValidationResult.INVALID_MONTH
            }
            if ((month.toIntOrNull() ?: -1) > 12){
               return DateValidationResult.INVALID_MONTH
            }
            if (year.isEmpty()) {
                return DateValidationResult.INCOMPLETE_DATE
            }
            if ((year.toIntOrNull() ?: -1) < 1900){
                return DateValidationResult.INVALID_YEAR
            }
            if ((year.toIntOrNull() ?: -1) > 9999) {
                return DateValidationResult.INVALID_YEAR
            }
        } else {
            return DateValidationResult.INCOMPLETE_DATE
        }
        // Range checks alone accept impossible days like 31 with month 02, so the parts are parsed
        // and re-formatted, and any difference gives INVALID_DATE. Re-formatting pads day and
        // month to two digits, so a single-digit day such as "5" never matches and ends as
        // INVALID_DATE, whether the parse succeeds or throws.
        var result = DateValidationResult.VALID_DATE
        try {
            val date = "$day/$month/$year"
            val calendar = DateTimeUtils.parseDate(
                    date, "dd/MM/yyyy",
                    DateUtils.sydneyTimeZone).toCalendar(
                DateUtils.sydneyTimeZone)
            val dayFromCalendar = formatDay(calendar)
            val monthFromCalendar = formatMonth(calendar)
            val yearFromCalendar = formatYear(calendar)
            if (day == dayFromCalendar && month == monthFromCalendar && year == yearFromCalendar) {
                return DateValidationResult.VALID_DATE
            } else {
                result = DateValidationResult.INVALID_DATE
                Logger2.debug("DateEditorView: invalid date (not match): $day/$month/$year vs $dayFromCalendar/$monthFromCalendar/$yearFromCalendar")
            }
        } catch (e: Throwable) {
            Logger2.error(e)
            result = DateValidationResult.INVALID_DATE
        }

        return result
    }
    /**
     * These getters read the live field text on each access; nothing is cached.
     */
    val date : String get() = "$day/$month/$year"
    val day : String get() = dayField.text.toString()
    val month : String get() = monthField.text.toString()
    val year: String get() = yearField.text.toString()

    /**
     * When not editable, touches on the container itself are refused; setEditable also disables
     * the three fields.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean
        = if (editable) {
            super.onTouchEvent(event)
        } else {
            false
        }

    private fun setDaySelection(position: Int) = dayField.setSelection(position)

    private fun setMonthSelection(position: Int) = monthField.setSelection(position)

    private fun setYearSelection(position: Int) = yearField.setSelection(position)

    fun clear() {
        setDay("")
        setMonth("")
        setYear("")
    }

    /**
     * Applied only when the string round-trips exactly, so it must be fully padded: "05/03/2021"
     * fills the fields, while "5/3/2021" or an unparsable string leaves them unchanged without any
     * signal.
     */
    fun setDate(date: String) {
        try {
            val calendar = DateTimeUtils.parseDate(
                    date, "dd/MM/yyyy",
                    DateUtils.sydneyTimeZone).toCalendar(
                DateUtils.sydneyTimeZone)
            val dayFromCalendar = formatDay(calendar)
            val monthFromCalendar = formatMonth(calendar)
            val yearFromCalendar = formatYear(calendar)
            if ("$dayFromCalendar/$monthFromCalendar/$yearFromCalendar" == date){
                setDay(dayFromCalendar)
                setMonth(monthFromCalendar)
                setYear(yearFromCalendar)
            }
        } catch (e: Throwable) {
            // no-op
        }
    }

    private fun formatDay(calendar: Calendar) =
        padWithZeros(calendar[Calendar.DAY_OF_MONTH].toString(), 2)

    /**
     * Calendar.MONTH counts from zero, so March is 2 and is shown as "03".
     */
    private fun formatMonth(calendar: Calendar) =
        padWithZeros((calendar[Calendar.MONTH] + 1).toString(), 2)

    private fun formatYear(calendar: Calendar) = calendar[Calendar.YEAR].toString()

    fun setDay(text: String) = dayField.setTextKeepingSelection(text)

    fun setEditable(editable: Boolean) {
        this.editable = editable
        isEnabled = editable
        dayField.isEnabled = editable
        monthField.isEnabled = editable
        yearField.isEnabled = editable
    }

    fun setMonth(text: String) = monthField.setTextKeepingSelection(text)

    fun setYear(text: String) = yearField.setTextKeepingSelection(text)

    /**
     * Only the focused field is adjusted. Afterwards gravity is refreshed and onDateChanged is
     * always sent, even if nothing changed.
     */
    private fun validateInput() {
        if (isDayFocused()){
            try {
                when (day.length) {
                    1 -> {
                        // A first day digit above 3 cannot begin a valid two-digit day, so "4"
                        // becomes "04" and focus moves to the month. A digit from 0 to 3 waits for
                        // a second one.
                        if (day.toInt() > 3 && dayField.selectionStart == 1) {
                            setDay(padWithZeros(day, 2))
                            focusMonth()
                            setMonthSelection(month.length)
                        }
                    }
                    2 -> {
                        // An out-of-range pair such as "35" or "00" is cut to its first digit ("3"
                        // or "0") with the cursor after it. A valid pair with the cursor at the
                        // end moves on to the month.
                        if (!(day.toInt() <= 31 && day.toInt() > 0)) {
                            val day1 = day.substring(0, 1)
                            setDay(day1)
                            Selection.setSelection(dayField.text, 1)
                        } else if (dayField.selectionStart == 2) {
                            focusMonth()
                            setMonthSelection(month.length)
                        }
                    }
                }
            } catch (e:IllegalArgumentException){
                setDay(day.replace("[^\\d]".toRegex(),""))
            }
        } else if (isMonthFocused()){
            try {
                when (month.length) {
                    1 -> {
                        // A first month digit above 1 cannot begin 10 to 12, so "2" becomes "02"
                        // and focus moves to the year. "0" and "1" wait for a second digit.
                        if (month.toInt() > 1 && monthField.selectionStart == 1) {
                            setMonth(padWithZeros(month, 2))
                            focusYear()
                            setYearSelection(year.length)
                        }
                    }
                    2 -> {
                        // A pair outside 1 to 12, such as "13", is cut to "1".
                        if (!(month.toInt() <= 12 && month.toInt() > 0)) {
                            val month1 = month.substring(0, 1)
                            setMonth(month1)
                            Selection.setSelection(monthField.text, 1)
                        } else if (monthField.selectionStart == 2) {
                            focusYear()
                            setYearSelection(year.length)
                        }
                    }
                }
            } catch (e: IllegalArgumentException) {
                setMonth(month.replace("[^\\d]".toRegex(),""))
            }

        }else if (isYearFocused()){
            try {
                // A four-digit year above maxYear keeps only its first three digits. If the cursor
                // sits before the third position, it is moved forward by one.
                if (year.toInt() > maxYear && year.length == 4){
                    val year1 = year.substring(0,3)
                    setYear(year1)
                    if(yearField.selectionStart < 3){
                        Selection.setSelection(yearField.text,yearField.selectionStart+1)
                    }
                }
            } catch (e: IllegalArgumentException) {
                setYear(year.replace("[^\\d]".toRegex(),""))
            }
        }
        updateMonthGravity()
        dateEditListener?.onDateChanged(day,month,year,validate())
    }

    private fun isDayFocused() = dayField.isFocused

    private fun isMonthFocused() = monthField.isFocused

    companion object
}
