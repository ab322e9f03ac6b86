/*
 * Hosts a Compose date picker inside a classic Android view, keeping the selected date, shown
 * month and min/max bounds in one observable state value. Each setter swaps in a copy of that
 * state, which recomposes Content with the new values. The picker checks dates and years through
 * ViewDateValidator, which calls back into isSelectableDate and isSelectableYear here, and chosen
 * dates go to the listener, if one is set.
 */
package au.com.valrevan.oneui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import app.compose.ComposeDatePicker
import app.datepicker.DatePickerListener
import app.ui.theme.Scaffold
import app.util3.calendarFromMillisUtc
import java.io.Serializable
import java.util.Calendar

class CustomMaterialCalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr)  {

    /**
     * Backed by Compose state, so assigning a new copy is what triggers recomposition; the fields
     * are vals, so every update must go through copy.
     */
    private var modalState by mutableStateOf(
        DatePickerModalState()
    )

    private var datePickerListener: DatePickerListener? = null

    @Composable
    override fun Content() {
        Scaffold {
            val state = modalState
            ComposeDatePicker(
                selectedDateMillis = state.initialSelectedDateMillis,
                displayedMonthMillis = state.initialDisplayedMonthMillis,
                selectableDates = ViewDateValidator(this),
                onDateSelected = { datePickerListener?.onDateSelected(it) }
            )
        }
    }

    /**
     * Both bounds are inclusive and a null bound leaves that side open; with min 1000 and max
     * 2000, 2000 passes and 2001 fails.
     */
    fun isSelectableDate(utcMillis : Long) : Boolean {
        val minDate = modalState.minDateMs
        val maxDate = modalState.maxDateMs
        return when {
            minDate != null && maxDate != null -> {
                minDate <= utcMillis && utcMillis <= maxDate
            }
            minDate != null -> {
                utcMillis >= minDate
            }
            maxDate != null -> {
                utcMillis <= maxDate
            }
            else -> {
                true
            }
        }
    }

    fun isSelectableYear(year: Int): Boolean {
        // Each bound's year comes from reading it as a UTC calendar; a bound whose calendar comes
        // back null counts as no bound.
        val minYear = modalState.minDateMs?.let { it.calendarFromMillisUtc()?.get(Calendar.YEAR) }
        val maxYear = modalState.maxDateMs?.let { it.calendarFromMillisUtc()?.get(Calendar.YEAR) }
        return when {
            minYear != null && maxYear != null -> {
                minYear <= year && year <= maxYear
            }
            minYear != null -> {
                year >= minYear
            }
            maxYear != null -> {
               year <= maxYear
            }
            else -> {
                true
            }
        }
    }

    /**
     * Leaves any existing max bound as it was.
     */
    fun setMinDate(minDateMs : Long) {
        modalState = modalState.copy(minDateMs = minDateMs)
    }

    fun setOnDatePickerListener(listener: DatePickerListener?) {
        datePickerListener = listener
    }

    fun setDateRange(minDateMs: Long,  maxDateMs: Long) {
        modalState = modalState.copy(minDateMs = minDateMs, maxDateMs = maxDateMs)

    }

    /**
     * Sets both fields, since copy does not rerun the default that ties the shown month to the
     * selected date.
     */
    fun setSelectedDate(timeInMillis: Long) {
        modalState = modalState.copy(initialSelectedDateMillis = timeInMillis,
        initialDisplayedMonthMillis = timeInMillis)
    }

    data class DatePickerModalState(
         val initialSelectedDateMillis: Long? = null,
         // Falls back to the selected date when not given
         val initialDisplayedMonthMillis: Long? = initialSelectedDateMillis,
         val minDateMs: Long? = null,
         val maxDateMs : Long?  = null
    ): Serializable
}
