/*
 * Shows an informational bottom sheet for search, built from a SearchInfoModalState of string
 * resource ids. The sheet opens fully expanded with no drag handle. It shows a title row with a
 * close button, a main message, and up to two optional heading-and-body sections. onDismiss
 * reaches the caller in two ways: from the sheet's own dismiss request, or from the close button
 * once the hide animation ends. The state's description and button ids are not read here.
 */
package search.filters.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources3.Drawables
import app.ui.theme.AppTheme
import designsystem.compose.ButtonIcon
import mqui.compose.ButtonPriority
import mqui.compose.IconSize
import kotlinx.coroutines.launch

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are marked
 * experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchInfoModal(
    state: SearchInfoModalState,
    onDismiss: () -> Unit
) {
    // The close button needs this composition-bound scope to call the suspending hide() from a
    // click handler; the scope is cancelled when the sheet leaves composition.
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded = true sends the sheet straight to full height, with no half-height
    // resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the top corners are rounded, by headerGap, and the empty dragHandle lambda draws no
    // handle.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = AppTheme.space.headerGap,
            topEnd = AppTheme.space.headerGap
        ),
        containerColor = AppTheme.colors.sheetBackground,
        dragHandle = {},
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        start = AppTheme.space.screenEdge,
                        end = AppTheme.space.screenEdge,
                        bottom = AppTheme.space.screenEdge
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween pins the title to the start and the close button to the end.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.space.headerGap),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = state.title),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.title
                    )
                    ButtonIcon(
                        modifier = Modifier.testTag("info_modal_close"),
                        iconSize = IconSize.L,
                        priority = ButtonPriority.SECONDARY,
                        icon = Drawables.close,
                        contentDescription = "Close",
                        onClick = {
                            // Animate the sheet away first, then report the dismissal
                            scope
                                .launch { sheetState.hide() }.invokeOnCompletion {
                                    // invokeOnCompletion runs whether hide() finished or was
                                    // cancelled, so checking isVisible means onDismiss fires only
                                    // if the sheet really ended up hidden.
                                    if (!sheetState.isVisible) onDismiss()
                                }
                        }
                    )
                }
                // title and message have no guard, unlike the sections below, so callers must give
                // both a real resource id.
                Text(
                    text = stringResource(id = state.message),
                    modifier = Modifier.padding(bottom = AppTheme.space.paragraphGap),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
                // A section is drawn only when both of its ids are above zero. For example,
                // tagSearchTitle set with tagSearchMessage left at -1 shows neither text.
                if (state.tagSearchTitle > 0 && state.tagSearchMessage > 0) {
                    Text(
                        text = stringResource(id = state.tagSearchTitle),
                        modifier = Modifier.padding(bottom = AppTheme.space.headingGap),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading,
                    )
                    Text(
                        text = stringResource(id = state.tagSearchMessage),
                        modifier = Modifier.padding(bottom = AppTheme.space.paragraphGap),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                }
                // This uses the same both-ids-positive rule as the tag search section, and each
                // section is checked on its own.
                if (state.olderHistoryTitle > 0 && state.olderHistoryMessage > 0) {
                    Text(
                        text = stringResource(id = state.olderHistoryTitle),
                        modifier = Modifier.padding(bottom = AppTheme.space.headingGap),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading
                    )
                    // As the last section, its body uses screenEdge bottom padding rather than
                    // paragraphGap.
                    Text(
                        text = stringResource(id = state.olderHistoryMessage),
                        modifier = Modifier.padding(bottom = AppTheme.space.screenEdge),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                }
                // This fixed gap is added on top of the column's screenEdge bottom padding, so the
                // content always ends above the sheet's lower edge.
                Spacer(modifier = Modifier.height(AppTheme.space.sheetBottom))
            }
        }
    )
}
