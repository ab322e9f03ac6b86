/*
 * Renders a date-range filter screen inside the shared filter base screen: two read-only fields
 * open modal date pickers, and a list of suggested ranges can be checked or unchecked. The shown
 * dates, field states and ranges all come from FilterDateScreenState, and every pick, clear,
 * toggle, back, confirm or reset is passed to the caller's callbacks. The composable itself holds
 * only two remembered flags, which decide whether each picker modal is shown. Taps on the fields
 * reach those flags through interaction sources that LaunchedEffect coroutines watch. Each
 * picker's rules come in as predicates, wrapped in FromSelectableDates or ToSelectableDates.
 */
package search.filters.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.stringResource
import app.resources3.Strings
import app.search.filters.DateRangeType
import app.text.EllipsizeMode
import app.ui.theme.AppTheme
import designsystem.compose.BasicInputField
import designsystem.compose.TextFieldInputType
import designsystem.unapproved.compose.RowCheckBox
import designsystem.unapproved.compose.row
import app.compose.composeDatePickerModal

@Composable
public fun FilterDateScreen(
    state: FilterDateScreenState,
    scaffoldState: ScaffoldState,
    backgroundColor: Color,
    selectedDateFrom: (Long) -> Unit,
    isSelectableDateFrom: (Long) -> Boolean,
    isSelectableYearFrom: (Int) -> Boolean,
    selectedDateTo: (Long) -> Unit,
    isSelectableDateTo: (Long) -> Boolean,
    isSelectableYearTo: (Int) -> Boolean,
    cleanDateFrom: () -> Unit,
    cleanDateTo: () -> Unit,
    onSuggestedDateRangeSelected: (DateRangeType, Boolean) -> Unit,
    onClickBack: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickReset: () -> Unit
) {
    // This can be null, so it is only used with a safe call, when the back button is handled.
    val keyboardController = LocalSoftwareKeyboardController.current
    // When a flag is true, its picker modal is composed. The flags survive recomposition but not
    // leaving composition. Only onCancel sets them back to false here; picking a date leaves the
    // flag true.
    val isDateFromShown = remember { mutableStateOf(false) }
    val isDateToShown = remember { mutableStateOf(false) }

    // Tapping the non-focusable field opens the date picker
    val interactionSourceDateFrom = remember {
        // Each field gets its own source so that a press on one field opens only its own picker.
        MutableInteractionSource()
    }
    // The effect is keyed on the remembered source, so it starts once and keeps collecting while
    // the screen stays composed; collect does not return by itself.
    LaunchedEffect(interactionSourceDateFrom) {
        interactionSourceDateFrom.interactions.collect {
            // Only Release counts, so the picker opens when the finger lifts. A Press, or a Cancel
            // from a drag, opens nothing.
            if (it is PressInteraction.Release) {
                isDateFromShown.value = true
            }
        }
    }
    val interactionSourceDateTo = remember {
        MutableInteractionSource()
    }
    LaunchedEffect(interactionSourceDateTo) {
        interactionSourceDateTo.interactions.collect {
            if (it is PressInteraction.Release) {
                isDateToShown.value = true
            }
        }
    }

    // Back hides the soft keyboard first, then forwards to onClickBack.
    renderFilterBaseScreen(
        title = state.title,
        scaffoldState = scaffoldState,
        backgroundColor = backgroundColor,
        enableConfirm = state.enableConfirm,
        enableReset = state.enableReset,
        onClickBack = { keyboardController?.hide()
            onClickBack() },
        onClickConfirm = onClickConfirm,
        onClickReset = onClickReset,
        content = {
            if (isDateFromShown.value) {
                // The displayed month falls back to the To date when no From date is set. For
                // example, with From null and To set, the picker opens on the To month; with both
                // null, null is passed.
                composeDatePickerModal(
                    title = stringResource(Strings.date_from),
                    initialSelectedDateMillis = state.dateFromUtcMillis ,
                    initialDisplayedMonthMillis = state.dateFromUtcMillis ?: state.dateToUtcMillis,
                    selectableDates = FromSelectableDates(isSelectableDateFrom, isSelectableYearFrom),
                    onDateSelected = { utcTimeMillis ->
                        utcTimeMillis?.also {
                            // A null result (no date chosen) is ignored, so no callback runs.
                            selectedDateFrom(it)
                        }
                    },
                    onCancel = { isDateFromShown.value = false }
                )
            }

            if (isDateToShown.value) {
                // Unlike the From picker, this one has no fallback and opens on the To date only.
                composeDatePickerModal(
                    title = stringResource(Strings.date_to),
                    initialSelectedDateMillis = state.dateToUtcMillis,
                    initialDisplayedMonthMillis = state.dateToUtcMillis,
                    selectableDates = ToSelectableDates(isSelectableDateTo, isSelectableYearTo),
                    onDateSelected = { utcTimeMillis ->
                        utcTimeMillis?.also {
                            selectedDateTo(it)
                        }
                    },
                    onCancel = { isDateToShown.value = false }
                )
            }
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(AppTheme.space.section))

                Box(
                    modifier = Modifier.padding(horizontal = AppTheme.space.gutter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // canFocus = false keeps the field from taking focus or raising the keyboard,
                    // and isEditable = false blocks typing. Taps still reach
                    // interactionSourceDateFrom. The leading icon opens the picker directly, and
                    // the trailing icon clears through cleanDateFrom.
                    BasicInputField(
                        value = state.displayDateFrom,
                        modifier = Modifier
                            .testTag("TEST_TAG_FROM_DATE")
                            .focusProperties {
                                canFocus = false
                            },
                        label = stringResource(Strings.date_from),
                        inputType = TextFieldInputType.DATE,
                        isEditable = false,
                        stateDescription = state.dateFromStateMessage,
                        helpTextStyle = state.dateFromState,
                        onTrailingIconClick = cleanDateFrom,
                        onLeadingIconClick = { isDateFromShown.value = true },
                        isErrorDisplayed = false,
                        interactionSource = interactionSourceDateFrom,
                        semantics = "Pick date from"
                    )
                }

                Spacer(modifier = Modifier.height(AppTheme.space.gutter))

                Box(
                    modifier = Modifier.padding(horizontal = AppTheme.space.gutter),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Same pattern as the From field, wired to the To flag, source and callbacks.
                    BasicInputField(
                        modifier = Modifier
                            .testTag("TEST_TAG_TO_DATE")
                            .focusProperties {
                                canFocus = false
                            },
                        value = state.displayDateTo,
                        inputType = TextFieldInputType.DATE,
                        isEditable = false,
                        stateDescription = state.dateToStateMessage,
                        helpTextStyle = state.dateToState,
                        label = stringResource(Strings.date_to),
                        onTrailingIconClick = cleanDateTo,
                        onLeadingIconClick = { isDateToShown.value = true },
                        isErrorDisplayed = false,
                        interactionSource = interactionSourceDateTo,
                        semantics = "Pick date to"
                    )
                }

                Spacer(modifier = Modifier.height(AppTheme.space.section))

                Text(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.space.gutter)
                        .fillMaxWidth(),
                    text = stringResource(Strings.suggested_date_ranges),
                    color = AppTheme.colors.headingText,
                    style = AppTheme.typography.heading
                )

                Spacer(modifier = Modifier.height(AppTheme.space.headingGap))

                // The divider is left off only after the last row. With three ranges, indices 0
                // and 1 get one and index 2 does not.
                state.suggestedDateRanges.forEachIndexed { index, item ->
                    row(
                        modifier = Modifier.semantics(mergeDescendants = true) {}
                        .testTag(item.type.value).clickable {
                            // A click on the row sends the negated current state. A checkbox
                            // change sends the new value it reports.
                            onSuggestedDateRangeSelected(item.type, !item.isSelected)
                        },
                        title = item.type.value,
                        titleMaxLines = 1,
                        titleOverflow = EllipsizeMode.ellipsis,
                        checkBoxDisplayed = true,
                        checkBoxState = RowCheckBox.State(checked = item.isSelected),
                        onCheckBoxStateChange = {
                            onSuggestedDateRangeSelected(item.type, it)
                        },
                        showDivider = index < state.suggestedDateRanges.size - 1
                    )
                }

                Spacer(modifier = Modifier.height(AppTheme.space.section))
            }
        }
    )
}
