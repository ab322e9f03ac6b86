/*
 * Shows an inline Material 3 date picker, fixed in calendar mode and themed with OneUiTheme
 * colors, which passes the chosen date to a callback. The picker's state holds the selection, and
 * each composition that sees a selected date calls onDateSelected with its millisecond value.
 */
package app.compose

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.ui.theme.OneUiTheme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeDatePicker(
    selectedDateMillis: Long? = null,
    displayedMonthMillis: Long? = selectedDateMillis,
    yearRange: IntRange = DatePickerDefaults.YearRange,
    selectableDates: SelectableDates = DatePickerDefaults.AllDates,
    onDateSelected: (Long) -> Unit,
) {
    // The remembered state reads these initial values only on first composition, so later changes
    // to selectedDateMillis or yearRange don't move the picker.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = selectedDateMillis,
        initialDisplayedMonthMillis = displayedMonthMillis,
        yearRange = yearRange,
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = selectableDates,
    )
    // Day and year cells use accent and inverseText when selected, while range-selection colors
    // stay unspecified because this picker selects a single date.
    val colors = DatePickerDefaults.colors(
        containerColor = OneUiTheme.colors.background,
        titleContentColor = OneUiTheme.colors.secondaryText,
        headlineContentColor = OneUiTheme.colors.secondaryText,
        weekdayContentColor = OneUiTheme.colors.secondaryText,
        subheadContentColor = OneUiTheme.colors.secondaryText,
        navigationContentColor = OneUiTheme.colors.secondaryText,
        yearContentColor = OneUiTheme.colors.secondaryText,
        disabledYearContentColor = OneUiTheme.colors.disabledText,
        currentYearContentColor = OneUiTheme.colors.highlightText,
        selectedYearContentColor = OneUiTheme.colors.inverseText,
        disabledSelectedYearContentColor = OneUiTheme.colors.disabledText,
        selectedYearContainerColor = OneUiTheme.colors.accent,
        disabledSelectedYearContainerColor = OneUiTheme.colors.accentDisabled,
        dayContentColor = OneUiTheme.colors.secondaryText,
        disabledDayContentColor = OneUiTheme.colors.disabledText,
        selectedDayContentColor = OneUiTheme.colors.inverseText,
        disabledSelectedDayContentColor = OneUiTheme.colors.disabledText,
        selectedDayContainerColor = OneUiTheme.colors.accent,
        disabledSelectedDayContainerColor = OneUiTheme.colors.accentDisabled,
        todayContentColor = OneUiTheme.colors.highlightText,
        todayDateBorderColor = OneUiTheme.colors.border,
        dayInSelectionRangeContentColor = Color.Unspecified,
        dayInSelectionRangeContainerColor = Color.Unspecified,
        dividerColor = OneUiTheme.colors.outline,
    )
    // This runs during composition, so the callback fires on every recomposition while a date is
    // selected, and a caller can receive the same value repeatedly.
    datePickerState.selectedDateMillis?.let { onDateSelected(it) }
    // The empty title and hidden mode toggle keep the picker in the Picker display mode set above.
    DatePicker(
        state = datePickerState,
        colors = colors,
        title = {},
        showModeToggle = false,
    )
}
