/*
 * Shows a full-height modal sheet that asks the user to confirm cancelling a task, with no drag
 * handle. Closing the sheet by a system dismiss request, such as a back press or a tap outside,
 * also calls onDismiss, just as the close icon does. The action defaults to a no-op, so a caller
 * that passes only onDismiss gets a sheet whose action row does nothing. Test tags on the sheet
 * and on the action row let UI tests find them.
 */
package payments.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import app.ui.icons.R
import app.ui.theme.MqTheme

/**
 * Bottom sheet asking the user to confirm that a task should be cancelled.
 *
 * The header holds the question and a close icon that calls [onDismiss];
 * the "Cancel task" row calls [onAction].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun MboCancelTaskConfirmBottomSheet(onAction: () -> Unit = {}, onDismiss: () -> Unit) {
    // skipPartiallyExpanded set to true makes the sheet open straight to its expanded height, with
    // no half-open stop.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("TEST_TAG_CANCEL_TASK_BOTTOM_SHEET"),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = MqTheme.shape.sheet,
        containerColor = MqTheme.colors.surface,
        dragHandle = null,
    ) { CancelTaskSheetContent(onAction = onAction, onDismiss = onDismiss) }
}

/**
 * Passes both callbacks on unchanged, so every route to dismissal ends in the same onDismiss.
 */
@Composable
private fun CancelTaskSheetContent(onAction: () -> Unit, onDismiss: () -> Unit) {
    // spacedBy inserts a medium gap between each child, and each child's own top padding adds to
    // that gap.
    Column(
        Modifier.padding(top = MqTheme.space.large).padding(horizontal = MqTheme.space.screenHorizontal),
        verticalArrangement = Arrangement.spacedBy(MqTheme.space.medium),
    ) {
        // The question text takes weight 1f, so it fills the width that is left and wraps, which
        // keeps the close icon at the row's end.
        Row(modifier = Modifier.fillMaxWidth().background(MqTheme.colors.surface)) {
            Text(
                text = "Are you sure you want to cancel this task?",
                style = MqTheme.typography.subtitle,
                color = MqTheme.colors.text,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.height(MqTheme.space.small))
            // A remembered interaction source lasts across recompositions; indication set to null
            // means no ripple, and Role.Button marks the icon as a button for accessibility.
            Box(
                Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = onDismiss,
                )
            ) {
                // The padding sits inside the clickable Box, so the tap target includes it.
                Image(
                    painterResource(R.drawable.ic_close),
                    contentDescription = "Close",
                    modifier = Modifier.padding(MqTheme.space.medium),
                    colorFilter = ColorFilter.tint(MqTheme.colors.icon),
                )
            }
        }
        Text(
            text = "This task will be removed permanently.",
            style = MqTheme.typography.body,
            color = MqTheme.colors.textSecondary,
            modifier = Modifier.padding(top = MqTheme.space.large),
        )
        // Padding comes before clickable, so the top gap is not tappable; only the icon and label
        // area triggers onAction.
        Row(
            modifier =
                Modifier.padding(top = MqTheme.space.large)
                    .testTag("TEST_TAG_CANCEL_TASK_BUTTON")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Button,
                        onClick = onAction,
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // There is no description here because the clickable row merges its children, so the
            // Text supplies the label.
            Image(
                painterResource(R.drawable.ic_cancel_task),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MqTheme.colors.icon),
            )
            Spacer(Modifier.width(MqTheme.space.small))
            // The vertical padding sets the row's height and enlarges its tap area.
            Text(
                text = "Cancel task",
                style = MqTheme.typography.body,
                color = MqTheme.colors.textSecondary,
                modifier = Modifier.padding(vertical = MqTheme.space.large),
            )
        }
        // Leaves room below the action row, on top of the column spacing.
        Spacer(Modifier.height(MqTheme.space.small))
    }
}
