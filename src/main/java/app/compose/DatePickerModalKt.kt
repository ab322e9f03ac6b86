/*
 * Shows a modal date picker dialog styled with the app theme and reports the chosen date through
 * callbacks. The main composable builds one remembered picker state from the initial selection,
 * the month shown first, the year range and the selectable-date rule. It builds one colour set and
 * passes that set to both the dialog and the picker inside it. Confirming sends the state's
 * selected date to onDateSelected and then calls onDismiss, while cancelling or a dismiss request
 * calls only onDismiss. A second composable forwards to the first under other parameter names.
 */
package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.b
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.k
import androidx.compose.ui.platform.testTag
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import app.ui.theme.AppTheme

/**
 * When nothing is selected at first, initialDisplayedDateMillis defaults to that same null value,
 * so the picker opens on its own default month.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeDatePickerModal(
  title: String,
  initialSelectedDateMillis: Long? = null,
  initialDisplayedDateMillis: Long? = initialSelectedDateMillis,
  yearRange: IntRange = DatePickerDefaults.YearRange,
  selectableDates: SelectableDates = DatePickerDefaults.AllDates,
  onDateSelected: (dateMillis: Long?) -> Unit,
  onDismiss: () -> Unit
) {
  // The state is remembered, so the user's current pick survives recomposition. The initial
  // arguments only seed it. With a selected date in March and no displayed date given, the
  // calendar opens on March.
  val datePickerState =
      rememberDatePickerState(
          initialSelectedDateMillis = initialSelectedDateMillis,
          initialDisplayedMonthMillis = initialDisplayedDateMillis,
          yearRange = yearRange,
          initialDisplayMode = DisplayMode.b,
          selectableDates = selectableDates)

  // The same colour object goes to the dialog and to the picker so that container and content
  // colours match. Disabled days and years use textDisabled, so dates rejected by selectableDates
  // look inactive.
  val customDatePickerTheme =
      DatePickerDefaults.colors(
          containerColor = AppTheme.colors.surface,
          titleContentColor = AppTheme.colors.textPrimary,
          headlineContentColor = AppTheme.colors.textPrimary,
          weekdayContentColor = AppTheme.colors.textPrimary,
          subheadContentColor = AppTheme.colors.textPrimary,
          navigationContentColor = AppTheme.colors.textPrimary,
          yearContentColor = AppTheme.colors.textPrimary,
          disabledYearContentColor = AppTheme.colors.textDisabled,
          currentYearContentColor = AppTheme.colors.accent,
          selectedYearContentColor = AppTheme.colors.onPrimary,
          disabledSelectedYearContentColor = AppTheme.colors.textDisabled,
          selectedYearContainerColor = AppTheme.colors.primary,
          disabledSelectedYearContainerColor = AppTheme.colors.primaryDisabled,
          dayContentColor = AppTheme.colors.textPrimary,
          disabledDayContentColor = AppTheme.colors.textDisabled,
          selectedDayContentColor = AppTheme.colors.onPrimary,
          disabledSelectedDayContentColor = AppTheme.colors.textDisabled,
          selectedDayContainerColor = AppTheme.colors.primary,
          disabledSelectedDayContainerColor = AppTheme.colors.primaryDisabled,
          todayContentColor = AppTheme.colors.accent,
          todayDateBorderColor = AppTheme.colors.border,
          dayInSelectionRangeContentColor = Color.k,
          dayInSelectionRangeContainerColor = Color.k,
          dividerColor = AppTheme.colors.divider
      )

  // A dismiss request from outside the buttons calls onDismiss without reporting any date.
  DatePickerDialog(
      onDismissRequest = onDismiss,
      confirmButton = {
        AppButton(
            modifier =
                Modifier.testTag("TEST_TAG_OK").padding(horizontal = AppTheme.space.small),
            widthMode = WidthMode.FLUID,
            variant = ButtonVariant.TEXT,
            text = "OK") {
              // selectedDateMillis is null when the user confirms without picking a day, so
              // onDateSelected must accept null.
              onDateSelected(datePickerState.selectedDateMillis)
              // onDismiss runs after every confirm as well. A caller that handles both callbacks
              // sees a date report followed by a dismiss.
              onDismiss()
            }
      },
      dismissButton = {
        AppButton(
            modifier = Modifier.padding(horizontal = AppTheme.space.small),
            widthMode = WidthMode.FLUID,
            variant = ButtonVariant.TEXT,
            text = "CANCEL",
            onClick = { onDismiss() })
      },
      colors = customDatePickerTheme) {
        // showModeToggle is false, so the user cannot switch display modes and the picker stays in
        // the mode set on the state.
        DatePicker(
            state = datePickerState,
            title = {
              Text(
                  modifier =
                      Modifier.padding(
                          PaddingValues(
                              start = AppTheme.space.large,
                              top = AppTheme.space.small,
                              end = AppTheme.space.medium)),
                  text = title,
                  color = AppTheme.colors.textPrimary,
                  style = AppTheme.typography.heading)
            },
            colors = customDatePickerTheme,
            showModeToggle = false)
      }
}

/** [ComposeDatePickerModal] under the name and parameter names its screens call it by. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun composeDatePickerModal(
  title: String,
  initialSelectedDateMillis: Long? = null,
  initialDisplayedMonthMillis: Long? = initialSelectedDateMillis,
  selectableDates: SelectableDates = DatePickerDefaults.AllDates,
  onDateSelected: (dateMillis: Long?) -> Unit,
  onCancel: () -> Unit
) {
  // Every argument is passed by name, and onCancel becomes onDismiss, so it also fires after OK.
  // The year range is always the library default here.
  ComposeDatePickerModal(
      title = title,
      initialSelectedDateMillis = initialSelectedDateMillis,
      initialDisplayedDateMillis = initialDisplayedMonthMillis,
      selectableDates = selectableDates,
      onDateSelected = onDateSelected,
      onDismiss = onCancel)
}
