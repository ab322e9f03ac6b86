/*
 * Shows a modal sheet whose body scrolls between a fixed title and a fixed button area, so the
 * buttons stay in view however long the content is. The caller owns the sheet's state through
 * sheetState and reacts to dismissal in onDismiss. Each button runs its callback when tapped, and
 * a null callback leaves the tap without effect.
 */
package app.ui.widget

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import mqui.compose.ButtonVariant
import mqui.compose.MqButton

/**
 * A modal bottom sheet with an optional [title], the caller's [content], and buttons pinned under
 * it: the primary one ([primaryText], [onPrimaryClick]) is enabled only when [showDoneButton], the
 * secondary one ([secondaryText], [onSecondaryClick]) shows when it has a text. Dismissing the
 * sheet (a swipe or a tap outside) calls [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetWithStickyButton(
    title: String? = null,
    showDoneButton: Boolean = true,
    primaryText: String? = null,
    secondaryText: String? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit = {},
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The default sheet state skips the partially expanded stop, so the sheet opens straight to
    // full height. Only the top two corners are rounded.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = AppTheme.space.cornerRadius, topEnd = AppTheme.space.cornerRadius),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // A null or empty title draws nothing, so the content starts at the top of the sheet.
            if (!title.isNullOrEmpty()) {
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = AppTheme.space.horizontal),
                    style = AppTheme.typography.h2,
                )
            }
            // weight(1f, fill = false) gives the content only the height it needs, up to what the
            // title and buttons leave free. Taller content scrolls inside this column instead of
            // pushing the buttons off the sheet.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState()),
            ) {
                content()
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.space.horizontal),
                verticalArrangement = Arrangement.spacedBy(AppTheme.space.s),
            ) {
                // A null primaryText leaves out the primary button; with showDoneButton false it
                // is drawn but disabled.
                if (primaryText != null) {
                    MqButton(
                        text = primaryText,
                        variant = ButtonVariant.PRIMARY,
                        enabled = showDoneButton,
                        onClick = { onPrimaryClick?.invoke() },
                    )
                }
                // The secondary button is drawn for any non-null text, an empty one included, and
                // is never disabled.
                if (secondaryText != null) {
                    MqButton(
                        text = secondaryText,
                        variant = ButtonVariant.SECONDARY,
                        onClick = { onSecondaryClick?.invoke() },
                    )
                }
            }
        }
    }
}
