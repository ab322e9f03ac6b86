package app.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import au.com.valrevan.banking.selralor.ui.widget.OptionItem
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider

/**
 * A reusable bottom sheet picker for displaying a list of selectable options.
 *
 * Tapping an option updates the local selection and, if [onOptionSelected] is provided,
 * triggers that callback immediately. The primary action button is shown as done only
 * once an option is selected; tapping it reports the current selection through
 * [onSelectionChanged].
 *
 * @param title The optional title displayed at the top of the bottom sheet.
 * @param options List of [OptionItem] data items to display in the list.
 * @param selectedId The [OptionItem.id] of the initially selected option, or `null` if nothing is selected.
 * @param primaryText Label for the primary action button.
 * @param secondaryText Label for the optional secondary action button.
 * @param sheetState State of the bottom sheet.
 * @param onDismiss Callback invoked when the sheet is dismissed.
 * @param onOptionSelected Callback invoked when an option is tapped, with the value reported by the tapped
 *   choice and the label looked up for it.
 * @param onSecondaryClick Optional callback for the secondary action button.
 * @param onSelectionChanged Callback invoked with the selected id and label when the primary button is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NtbBottomSheetOptionList(
  title: String? = null,
  options: List<OptionItem>,
  selectedId: Int? = null,
  primaryText: String? = null,
  secondaryText: String? = null,
  sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
  onDismiss: () -> Unit = {},
  onOptionSelected: ((Int, String) -> Unit)? = null,
  onSecondaryClick: (() -> Unit)? = null,
  onSelectionChanged: ((Int, String) -> Unit)? = null
) {
  // Local selection state ensures self-contained management
  var localSelectedId by rememberSaveable {
    // The initial selectedId is read only on first composition, so a later change to that argument
    // does not reset the local selection. The value is kept across recreation because it is saved.
    mutableStateOf(selectedId)
  }

  // The primary button counts as done only after a choice exists. On tap, nothing is reported if
  // the stored id no longer matches any option, or if onSelectionChanged is null.
  BottomSheetWithStickyButton(
    title = title,
    showDoneButton = localSelectedId != null,
    primaryText = primaryText,
    secondaryText = secondaryText,
    sheetState = sheetState,
    onDismiss = onDismiss,
    onPrimaryClick = {
      // Notify parent that confirm was tapped
      localSelectedId?.let { id ->
        options.find { it.id == id }?.label?.let { label ->
          onSelectionChanged?.invoke(id, label)
        }
      }
    },
    onSecondaryClick = onSecondaryClick
  ) {
    // Column layout for sequential list items
    Column(
      modifier = Modifier.padding(top = AppTheme.space.listTop),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The index only decides divider placement. For example, three options give two dividers,
      // after the first and second rows. An empty list renders no rows.
      options.forEachIndexed { index, option ->
        NtbTextChoice(
          index = option.id,
          label = option.label,
          selectedIndex = localSelectedId,
          textColor = AppTheme.colors.selectionTint,
          onClick = { clickedId ->
            // Update local state and notify parent
            localSelectedId = clickedId
            onOptionSelected?.invoke(clickedId, option.label)
          },
          showIcon = false
        ) {
          // Add divider between options (not after last item)
          if (index < options.size - 1) {
            // The divider is drawn within each choice's content slot, so it is part of that row
            // rather than a separate list item.
            AppDivider(
              modifier = Modifier.padding(
                start = AppTheme.space.horizontal,
                end = AppTheme.space.horizontal,
                top = AppTheme.space.dividerTop
              )
            )
          }
        }
      }
    }
  }
}
