/*
 * Keeps the editable from/to date filter in one Compose mutable state and recomputes the derived
 * flags after each change. The initial state comes from the constructor defaults and from a list
 * of suggested ranges, which is built once from the current date through sydneyCalendar. The init
 * block then highlights the suggestion that matches the default type and works out the button
 * flags. Manual edits and single-field clears store new values, validate that field, drop every
 * suggestion highlight and call updateValidity, in that order, so the flags always see the latest
 * fields. The year and day predicates read the stored millis to bound what the picker may offer.
 */
package app.search.filters

import androidx.compose.runtime.mutableStateOf
import app.util3.ImmutableList
import app.util3.RxViewModel
import app.util3.formatCalendarPattern
import app.util3.formatDate
import au.com.valrevan.banking.search.filters.ui.screens.SuggestedDateRangeUiItem
import search.filters.ui.FilterDateScreenState
import java.util.Calendar
import java.util.Date

/**
 * ViewModel for editing the date range of the search filters.
 */
class DateRangeFilterViewModel(
    title: String,
    /** null = no lower year boundary. Non-null restricts the from year to >= minYearDateFrom. */
    private val minYearDateFrom: Int?,
    /** Date range type to pre-select.
     *  Null means no suggested date range should be pre-selected. */
    private val defaultSelectedDateRange: DateRangeType?,
    /** Optional explicit date range from date in UTC millis */
    private val defaultDateFromUtcMillis: Long?,
    /** Optional explicit date range to date in UTC millis */
    private val defaultDateToUtcMillis: Long?,
): RxViewModel() {

    /**
     * Declared above state on purpose, because property initialisers run top to bottom and state's
     * initialiser already formats dates with this pattern through formatMillis and
     * buildSuggestedRanges. updateValidity compares display strings made with it against the
     * formatted defaults.
     */
    private val dateFormat = "dd/MM/yyyy"

    /**
     * The single source of truth, read through getState. Every change replaces the whole
     * FilterDateScreenState with a copy, so Compose observers see a new value. A null default
     * gives an empty display string, which the validators and updateValidity treat as a missing
     * date.
     */
    private val state = mutableStateOf(
        value = FilterDateScreenState(
        title = title,

        //date from
        selectedDateRange = defaultSelectedDateRange,
        dateFromUtcMillis = defaultDateFromUtcMillis,
        displayDateFrom = formatMillis(defaultDateFromUtcMillis),

        //date to
        dateToUtcMillis = defaultDateToUtcMillis,
        displayDateTo = formatMillis(defaultDateToUtcMillis),

        // Suggested date ranges
        suggestedDateRanges = buildSuggestedRanges()
    ))

    /**
     * This runs after the property initialisers, so state already exists. With untouched defaults
     * each display equals its formatted default, so the last clause of updateValidity is false and
     * Confirm starts disabled.
     */
    init {
        applyDefaultSelection()
        updateValidity()
    }

    // Clear the selection of all suggested ranges
    private fun clearItemSelection() {
        // Only the isSelected flags change here. The caller decides selectedDateRange, for example
        // CUSTOM_DATE in setDateFrom or null in clearDateFrom.
        val scrollCurrentState = getState()
        setState(
            scrollCurrentState.copy(suggestedDateRanges = ImmutableList(getState().suggestedDateRanges.map {
                it.copy(isSelected = false)
            }))
        )
    }

    /** Pre-select the suggested range matching the default date range type. */
    private fun applyDefaultSelection() {
        val scrollCurrentState = getState()
        setState(
            scrollCurrentState.copy(suggestedDateRanges = ImmutableList(getState().suggestedDateRanges.map {
                // When defaultSelectedDateRange is null, no item type equals it, so every
                // suggestion ends up unselected.
                it.copy(isSelected = it.type == defaultSelectedDateRange)
            }))
        )
    }

    private fun setState(newState: FilterDateScreenState) {
        state.value = newState
    }

    fun getState(): FilterDateScreenState = state.value

    /**
     * The error is set exactly when the display string is empty, and the message is blanked
     * otherwise. It reads the display from getState, so it must run after the new value is stored.
     */
    private fun validateDateFrom() {
        setState(
            newState = getState().copy(
                hasDateFromError = getState().displayDateFrom.isEmpty(),
                dateFromStateMessage = if (getState().displayDateFrom.isEmpty()) {
                    "The date from is required"
                } else {
                    ""
                }
            )
        )
    }

    private fun validateDateTo() {
        setState(
            newState = getState().copy(
                hasDateToError = getState().displayDateTo.isEmpty(),
                dateToStateMessage = if (getState().displayDateTo.isEmpty()) {
                    "The date to is required"
                } else {
                    ""
                }
            )
        )
    }

    // Reset is enabled when any date or default is set; Confirm needs no errors, both dates (or a default)
    // and display values that differ from the defaults.
    private fun updateValidity() {
        // Validity here means only "has a display string", not any ordering between from and to.
        val isFromValid = getState().displayDateFrom.isNotEmpty()
        val isToValid = getState().displayDateTo.isNotEmpty()
        val isResetEnabled = isFromValid || isToValid || defaultDateFromUtcMillis != null || defaultDateToUtcMillis != null
        // Because && binds tighter than ||, the middle clause reads (from and to both shown) or
        // either default exists. Worked case with null defaults, from set, to empty and no errors:
        // the middle clause is false, so Confirm is off. Once both are set, the displays differ
        // from "" and Confirm turns on. With non-null defaults that both still match their
        // displays, the last clause is false, so Confirm stays off until a value changes.
        val isConfirmEnabled = !getState().hasDateFromError && !getState().hasDateToError &&
            (isFromValid && isToValid || defaultDateFromUtcMillis != null || defaultDateToUtcMillis != null) &&
            (getState().displayDateFrom != formatMillis(defaultDateFromUtcMillis) || getState().displayDateTo != formatMillis(defaultDateToUtcMillis))

        setState(
            getState().copy(
                enableConfirm = isConfirmEnabled,
                enableReset = isResetEnabled
            )
        )
    }

    /**
     * A null value yields "", which matches the cleared display state used elsewhere.
     */
    private fun formatMillis(millis: Long?): String =
        if (millis != null) formatDate(Date(millis), dateFormat) else ""

    // Build suggested dates
    private fun buildSuggestedRanges(): ImmutableList<SuggestedDateRangeUiItem> {
        // The list order follows these add calls. The nullable builders are added only when they
        // return an item.
        val ranges = mutableListOf<SuggestedDateRangeUiItem>()

        // This month
        ranges.add(thisMonth())

        // Last month
        ranges.add(lastMonth())

        // This quarter
        val thisQuarter = thisQuarter()
        if (thisQuarter != null) ranges.add(thisQuarter)

        // This financial year
        val thisFY = thisFinancialYear()
        if (thisFY != null) ranges.add(thisFY)

        // Last financial year
        val lastFY = lastFinancialYear()
        if (lastFY != null) ranges.add(lastFY)

        // This year
        ranges.add(thisYear())

        // Last year
        ranges.add(lastYear())

        return ImmutableList(ranges)
    }

    /** Year must not be before minYearDateFrom (if set) and not after the date-to year, or this year */
    fun isValidFromYear(year: Int): Boolean {
        // With minYearDateFrom = M, any year below M fails. Otherwise the upper bound is the year
        // of the stored to date, read in UTC, or the current year from the device's default
        // calendar when no to date is stored. The bound is inclusive.
        if (minYearDateFrom != null && year < minYearDateFrom) return false
        // Must not exceed the current date-to year
        val currentToYear = getState().dateToUtcMillis
            ?.let { utcCalendarFromMillis(it).get(Calendar.YEAR) }
            ?: Calendar.getInstance().get(Calendar.YEAR)
        return year <= currentToYear
    }
    /** Must be >= the current date-from year and <= this year */
    fun isValidToYear(year: Int): Boolean {
        // The from year is read in UTC. The range is inclusive at both ends, so a year equal to
        // the from year or to the current year passes.
        val today = Calendar.getInstance()
        val currentFromYear = getState().dateFromUtcMillis?.let { utcCalendarFromMillis(it).get(Calendar.YEAR) }
        return if (currentFromYear != null) year in currentFromYear..today.get(Calendar.YEAR)
        else year <= today.get(Calendar.YEAR)
    }
    /** Must not be after the date-to, or after today when no date-to is set */
    fun isNotAfterMaxDate(utcMillis: Long): Boolean {
        val dateToUtcMillis = getState().dateToUtcMillis
        // Today is taken as the millis of today's Sydney date from sydneyCalendar, the same source
        // the suggested ranges use, so picking today itself passes the inclusive check.
        val sydneyCalendar = sydneyCalendar(Date())
        val todayUtcMillis = sydneyCalendar.timeInMillis
        return if (dateToUtcMillis != null) utcMillis <= dateToUtcMillis else utcMillis <= todayUtcMillis
    }
    /** Must be between dateFrom and today */
    fun isWithinDateBounds(utcMillis: Long): Boolean {
        val dateFromUtcMillis = getState().dateFromUtcMillis
        val sydneyCalendar = sydneyCalendar(Date())
        val todayUtcMillis = sydneyCalendar.timeInMillis
        // Inclusive at both ends. If the stored from date lies after today, the range is empty and
        // every value fails.
        return if (dateFromUtcMillis != null) utcMillis in dateFromUtcMillis..todayUtcMillis
        else utcMillis <= todayUtcMillis
    }

    // Editing from and to dates manually
    fun setDateFrom(dateFromMillis: Long) {
        val scrollCurrentState = getState()
        val newDateDisplayedFrom = formatMillis(dateFromMillis)
        // A manual edit always switches the type to CUSTOM_DATE, whatever suggestion was active
        // before.
        setState(
            newState = scrollCurrentState.copy(
                selectedDateRange = DateRangeType.CUSTOM_DATE,
                dateFromUtcMillis = dateFromMillis,
                displayDateFrom = newDateDisplayedFrom
            )
        )
        // The validator reads the value just stored. It runs before the highlights are cleared and
        // before updateValidity, so the flags include the fresh error state.
        validateDateFrom()
        clearItemSelection()
        updateValidity()
    }

    fun setDateTo(dateToUtcMillis: Long) {
        val scrollCurrentState = getState()
        val newDateDisplayedTo = formatMillis(dateToUtcMillis)
        setState(
            newState = scrollCurrentState.copy(
                selectedDateRange = DateRangeType.CUSTOM_DATE,
                dateToUtcMillis = dateToUtcMillis,
                displayDateTo = newDateDisplayedTo
            )
        )
        validateDateTo()
        clearItemSelection()
        updateValidity()
    }

    /**
     * The validators are not run here, so both fields end up empty without required-field errors.
     * The flags are written directly instead of by updateValidity: Reset turns off, and Confirm
     * stays on only when both default millis are non-null.
     */
    fun clearDateRange() {
        val scrollCurrentState = getState()
        setState(
            newState = scrollCurrentState.copy(
                selectedDateRange = null,
                dateFromUtcMillis = null,
                displayDateFrom = "",
                hasDateFromError = false,
                dateFromStateMessage = null,
                dateToUtcMillis = null,
                displayDateTo = "",
                hasDateToError = false,
                dateToStateMessage = null,
                suggestedDateRanges = ImmutableList(getState().suggestedDateRanges.map {
                    it.copy(isSelected = false)
                }),
                enableConfirm = defaultDateFromUtcMillis != null && defaultDateToUtcMillis != null,
                enableReset = false
            )
        )
    }

    fun selectDateRange(type: DateRangeType, isSelected: Boolean) {
        // Deselect events are ignored, so tapping an active suggestion does not clear the dates.
        if (!isSelected) return

        val scrollCurrentState = getState()
        // The type and the highlight change first. The dates are copied in a second write below.
        setState(
            scrollCurrentState.copy(
                selectedDateRange = type,
                suggestedDateRanges = ImmutableList(getState().suggestedDateRanges.map {
                    it.copy(isSelected = it.type == type)
                })
            )
        )

        // The dates and display strings are copied from the matching item, and both field errors
        // are cleared. If no item has this type, as with CUSTOM_DATE or a range whose builder
        // returned null, the earlier dates stay while the highlights are cleared.
        getState().suggestedDateRanges
            .firstOrNull { it.type == type }
            ?.let { datesButton ->
                setState(
                    getState().copy(
                        dateFromUtcMillis = datesButton.dateFromUtcMillis,
                        displayDateFrom = datesButton.displayDateFrom,
                        hasDateFromError = false,
                        dateFromStateMessage = null,
                        dateToUtcMillis = datesButton.dateToUtcMillis,
                        displayDateTo = datesButton.displayDateTo,
                        hasDateToError = false,
                        dateToStateMessage = null
                    )
                )
            }

        // Recomputed after the dates are copied, so Confirm sees the new display strings.
        updateValidity()
    }

    // Custom Dates Clear to and from date
    fun clearDateFrom() {
        val scrollCurrentState = getState()
        // The type becomes null rather than CUSTOM_DATE, so no range type is active after a field
        // is cleared.
        setState(
            newState = scrollCurrentState.copy(
                selectedDateRange = null,
                dateFromUtcMillis = null,
                displayDateFrom = "",
                hasDateFromError = false,
                dateFromStateMessage = null
            )
        )
        // The copy above resets the error, but this call sets it again because the display is now
        // empty. A cleared field therefore shows the required message and blocks Confirm.
        validateDateFrom()
        clearItemSelection()
        updateValidity()
    }

    fun clearDateTo() {
        val scrollCurrentState = getState()
        setState(
            newState = scrollCurrentState.copy(
                selectedDateRange = null,
                dateToUtcMillis = null,
                displayDateTo = "",
                hasDateToError = false,
                dateToStateMessage = null
            )
        )
        validateDateTo()
        clearItemSelection()
        updateValidity()
    }

    // Calendar helpers
    fun thisMonth(currentDate: Date = Date()): SuggestedDateRangeUiItem {
        // The range runs from the first day of the current Sydney month to today, both taken from
        // sydneyCalendar.
        val startCalendar = sydneyCalendar(currentDate).apply {
            // Year and month inherited from currentDate
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }

        val endCalendar = sydneyCalendar(currentDate)

        return SuggestedDateRangeUiItem(
            type = DateRangeType.THIS_MONTH,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = endCalendar.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(endCalendar, dateFormat),
            isSelected = false
        )
    }

    fun lastMonth(currentDate: Date = Date()): SuggestedDateRangeUiItem {
        val startCalendar = sydneyCalendar(currentDate).apply {
            // Adding -1 month pins an overflowing day to the shorter month. From a 31st of March,
            // the calendar moves to the last day of February, and the day is then set to 1 for the
            // start.
            add(Calendar.MONTH, -1)
            // Day is forced to min (first day)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }

        // The end repeats the step back and then takes February's actual maximum, 28 or 29, so the
        // range covers the whole previous month.
        val endCalendar = sydneyCalendar(currentDate).apply {
            add(Calendar.MONTH, -1)
            // Day is forced to max (last day)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }

        return SuggestedDateRangeUiItem(
            type = DateRangeType.LAST_MONTH,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = endCalendar.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(endCalendar, dateFormat),
            isSelected = false
        )
    }

    fun thisQuarter(currentDate: Date = Date()): SuggestedDateRangeUiItem? {
        val endCalendar = sydneyCalendar(currentDate)
        // Calendar.MONTH is zero-based. Month index 4 (May), for example, falls in 3..5 and maps
        // to APRIL, so the range runs from the first of April to today.
        val currentMonth = endCalendar.get(Calendar.MONTH)
        val currentQuarterStartMonth = when (currentMonth) {
            in 0..2  -> Calendar.JANUARY
            in 3..5  -> Calendar.APRIL
            in 6..8 -> Calendar.JULY
            in 9..11 -> Calendar.OCTOBER
            else  -> return null
        }
        // Quarter from date calendar
        val startCalendar = sydneyCalendar(currentDate).apply {
            set(Calendar.MONTH, currentQuarterStartMonth)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        return SuggestedDateRangeUiItem(
            type = DateRangeType.THIS_QUARTER,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = endCalendar.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(endCalendar, dateFormat),
            isSelected = false
        )
    }

    //Fin year starts July 1; this FY ends today, last FY ends June 30
    fun thisFinancialYear(currentDate: Date = Date()): SuggestedDateRangeUiItem? {
        // The financial year starts on 1 July. With month index 2 (March) of year Y, currentFy is
        // Y-1, so the range runs from the first of July of Y-1 to today. With month index 8 of
        // year Y, it starts on the first of July of Y.
        val endCalendar = sydneyCalendar(currentDate)
        val currentMonth = endCalendar.get(Calendar.MONTH)
        val currentFy = when (currentMonth) {
            in 0..5  -> endCalendar.get(Calendar.YEAR) - 1
            in 6..11 -> endCalendar.get(Calendar.YEAR)
            else -> return null
        }
        val startCalendar = sydneyCalendar(currentDate).apply {
            // Start from July then day min
            set(Calendar.YEAR, currentFy)
            set(Calendar.MONTH, Calendar.JULY)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        return SuggestedDateRangeUiItem(
            type = DateRangeType.THIS_FINANCIAL_YEAR,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = endCalendar.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(endCalendar, dateFormat),
            isSelected = false
        )
    }

    fun lastFinancialYear(currentDate: Date = Date()): SuggestedDateRangeUiItem? {
        val endCalendar = sydneyCalendar(currentDate)
        val currentMonth = endCalendar.get(Calendar.MONTH)
        // endFy is the year in which the previous financial year ended on 30 June. For a March
        // date of year Y it is Y-1, giving the range 1 July Y-2 to 30 June Y-1. For a September
        // date of year Y it is Y, giving 1 July Y-1 to 30 June Y.
        val endFy = when (currentMonth) {
            in 0..5  -> endCalendar.get(Calendar.YEAR) - 1
            in 6..11 -> endCalendar.get(Calendar.YEAR)
            else  -> return null
        }

        val startCalendar = sydneyCalendar(currentDate).apply {
            // Start during first month of prior FY
            set(Calendar.YEAR, endFy - 1)
            set(Calendar.MONTH, Calendar.JULY)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        // The day is set to 1 before the month becomes June, so a day of 31 cannot turn into June
        // 31 and roll into July when getActualMaximum normalises the calendar. June's true last
        // day, the 30th, is then applied.
        val prevFyEnd = sydneyCalendar(currentDate).apply {
            // Last month of prior FY
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, endFy)
            set(Calendar.MONTH, Calendar.JUNE)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        return SuggestedDateRangeUiItem(
            type = DateRangeType.LAST_FINANCIAL_YEAR,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = prevFyEnd.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(prevFyEnd, dateFormat),
            isSelected = false
        )
    }

    fun thisYear(currentDate: Date = Date()): SuggestedDateRangeUiItem {
        // The range runs from the first of January of the current Sydney year to today.
        val end = sydneyCalendar(currentDate)

        val startCalendar = sydneyCalendar(currentDate).apply {
            // Year from date cal with first day min
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        return SuggestedDateRangeUiItem(
            type = DateRangeType.THIS_YEAR,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = end.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(end, dateFormat),
            isSelected = false
        )
    }

    fun lastYear(currentDate: Date = Date()): SuggestedDateRangeUiItem {
        val endCalendar = sydneyCalendar(currentDate)

        // Both ends use the year from endCalendar minus one, so the range covers the whole
        // previous calendar year, from the first of January to the thirty-first of December.
        val startCalendar = sydneyCalendar(currentDate).apply {
            set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) - 1)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, getActualMinimum(Calendar.DAY_OF_MONTH))
        }
        val prevYearEnd = sydneyCalendar(currentDate).apply {
            set(Calendar.YEAR, endCalendar.get(Calendar.YEAR) - 1)
            set(Calendar.MONTH, Calendar.DECEMBER)
            set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        }
        return SuggestedDateRangeUiItem(
            type = DateRangeType.LAST_YEAR,
            dateFromUtcMillis = startCalendar.timeInMillis,
            dateToUtcMillis = prevYearEnd.timeInMillis,
            displayDateFrom = formatCalendarPattern(startCalendar, dateFormat),
            displayDateTo = formatCalendarPattern(prevYearEnd, dateFormat),
            isSelected = false
        )
    }
}
