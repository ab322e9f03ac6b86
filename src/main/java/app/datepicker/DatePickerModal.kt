package app.datepicker

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import app.action.ActionButton
import app.compose.composeDatePickerModal
import app.ui.theme.Scaffold
import app.util3.calendarFromMillisUtc
import g0.s4_2
import java.io.Serializable
import java.util.Calendar

/**
 * A Compose-backed view. The current state and the listener both live on the view instance. While
 * no listener is set, date selection and dismissal do nothing.
 */
class DatePickerModal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(
    context,
    attrs,
    defStyleAttr
) {

    private var listener: DatePickerListener? = null

    /**
     * The state is held in MutableState so that setState triggers recomposition and the picker
     * redraws with the new values.
     */
    private val state: MutableState<DatePickerModalState> = mutableStateOf(DatePickerModalState())

    @Composable
    override fun Content() {
        Scaffold(false) {
            PickerContent()
        }
    }

    @Composable
    private fun PickerContent() {
        // Reading state.value inside the composable subscribes it to later setState calls.
        val pickerState = state.value
        // Both this button and onCancel report onDismiss, so the listener cannot tell which one
        // fired.
        ActionButton {
            dismissPicker()
        }

        composeDatePickerModal(
            title = pickerState.title,
            initialSelectedDateMillis = pickerState.initialSelectedDateMillis,
            initialDisplayedMonthMillis = pickerState.initialDisplayedMonthMillis,
            selectableDates = SelectableDates(this),
            onDateSelected = { selectDate(it) },
            onCancel = { closePicker() },
        )
    }

    private fun dismissPicker() {
        listener?.onDismiss()
    }

    private fun selectDate(date: Long?) {
        listener?.onDateSelected(date)
    }

    private fun closePicker() {
        listener?.onDismiss()
    }

    /**
     * Sets the date picker listener.
     *
     * @param listener The [DatePickerListener] instance to set.
     */
    fun setOnDatePickerListener(listener: DatePickerListener?) {
        this.listener = listener
    }

    /**
     * Checks if the provided date (in UTC milliseconds) is within the defined date range.
     * The date range is determined by the [minDateMs] and [maxDateMs] properties.
     *
     * @param utcMillis The date to check, represented in UTC milliseconds.
     * @return `true` if the date is within the range, `false` otherwise.
     */
    fun isDateInRange(utcMillis: Long): Boolean {
        // Both bounds are inclusive. With min 1000 and max 2000, the values 1000 and 2000 pass and
        // 2001 fails. If min exceeds max, the range is empty and every date fails.
        val minDateMs = state.value.minDateMs
        val maxDateMs = state.value.maxDateMs

        return when {
            minDateMs != null && maxDateMs != null -> {
                // Both min and max dates defined: Check if the date is within the range.
                utcMillis in minDateMs..maxDateMs
            }
            minDateMs != null -> {
                // Only min date defined: Check if the date is after or equal to the min date.
                utcMillis >= minDateMs
            }
            maxDateMs != null -> {
                 // Only max date defined: Check if the date is before or equal to the max date.
                utcMillis <= maxDateMs
            }
            else -> {
                // No min or max dates defined: All dates are valid.
                 true
            }
        }
    }

    /**
     * Checks if the provided year is within the allowed range based on [minDateMs] and [maxDateMs].
     * @param year The year to check.
     * @return `true` if the year is within the allowed range, `false` otherwise.
     */
    fun isYearInRange(year: Int): Boolean {
        // Years come from a UTC calendar. A bound whose calendar comes back null is treated as
        // absent, which means no limit on that side.
        val minYear = state.value.minDateMs?.let {
            it.calendarFromMillisUtc()?.get(Calendar.YEAR)
        }
        val maxYear = state.value.maxDateMs?.let {
            it.calendarFromMillisUtc()?.get(Calendar.YEAR)
        }

        return when {
            // This check only compares years. A year passes if it holds either bound, and the days
            // outside the range are still rejected by isDateInRange.
            minYear != null && maxYear != null -> year in minYear..maxYear
            minYear != null -> year >= minYear
            maxYear != null -> year <= maxYear
            else -> true // No restrictions on year
        }
    }

    fun setState(state: DatePickerModalState) {
        this.state.value = state
    }

    /**
     * An implementation that defines which years and dates are selectable
     * within the DatePickerModal.
     *
     * @property picker The DatePickerModal instance that provides the year and date range.
     */
    class SelectableDates(
        private val picker: DatePickerModal,
    ) : s4_2 {

        /**
         * These checks read the picker's state at call time, so a later setState takes effect
         * without a new instance.
         */
        override fun a(year: Int): Boolean = picker.isYearInRange(year)

        override fun b(utcTimeMillis: Long): Boolean = picker.isDateInRange(utcTimeMillis)
    }

    /**
     * initialDisplayedMonthMillis takes its default from initialSelectedDateMillis only at
     * construction. A copy() that changes the selected date keeps the old displayed month.
     */
    data class DatePickerModalState(
        val title: String = "",
        val initialSelectedDateMillis: Long? = null,
        val initialDisplayedMonthMillis: Long? = initialSelectedDateMillis,
        val minDateMs: Long? = null,
        val maxDateMs: Long? = null,
    ) : Serializable
}
