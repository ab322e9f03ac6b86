/*
 * Shows a fully expanded modal bottom sheet with a title row and profile photo actions: take a
 * photo, choose from the library and, optionally, remove the photo. Each action row calls its
 * callback first. It then animates the sheet closed in a coroutine and reports dismissal only once
 * the sheet is no longer visible. The header's close icon calls onDismissRequest directly, and so
 * does the sheet's own dismiss request.
 */
package app.menu2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import kotlinx.coroutines.launch
import mqui.unapproved.compose.defaultRow
import mqui.unapproved.compose.headerRow

/**
 * Passing false for showRemovePhoto omits the remove row and the divider under the library row.
 */
@Composable
fun EditProfilePhotoBottomSheet(
    showRemovePhoto: Boolean = true,
    onTakePhoto: () -> Unit,
    onChooseFromLibrary: () -> Unit,
    onRemovePhoto: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // This scope follows the composition and runs the suspending hide animation from the click
    // handlers, which are not suspending.
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open fully, so hide moves it straight
    // to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = MqTheme.colors.surface,
    ) {
        Column(modifier = Modifier.padding(bottom = MqTheme.space.bottom)) {
            // The close icon calls onDismissRequest without first calling sheetState.hide, unlike
            // the action rows below.
            headerRow(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(R.string.edit_profile_photo_title),
                titleStyle = MqTheme.typography.title,
                titleColor = MqTheme.colors.textPrimary,
                showTrailingIcon = true,
                trailingIcon = R.drawable.ic_close,
                onTrailingIconClick = { onDismissRequest() },
            )
            defaultRow(
                modifier = Modifier
                    .clickable {
                        // The action callback runs before the hide animation starts, so the
                        // caller's work does not wait for the sheet to close.
                        onTakePhoto()
                        coroutineScope
                            .launch { sheetState.hide() }
                            .invokeOnCompletion {
                                // The completion handler also runs if the hide coroutine is
                                // cancelled, so the isVisible check makes onDismissRequest fire
                                // only when the sheet has actually ended up hidden.
                                if (!sheetState.isVisible) {
                                    onDismissRequest()
                                }
                            }
                    }
                    .testTag("Take a photo"),
                text = stringResource(R.string.take_photo),
                icon = R.drawable.ic_take_photo,
                showDivider = true,
            )
            defaultRow(
                modifier = Modifier
                    .clickable {
                        // This follows the same order as the take photo row: callback first, then
                        // hide, then dismiss once the sheet is no longer visible.
                        onChooseFromLibrary()
                        coroutineScope
                            .launch { sheetState.hide() }
                            .invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    onDismissRequest()
                                }
                            }
                    },
                text = stringResource(R.string.choose_from_library),
                icon = R.drawable.ic_choose_from_library,
                // A divider is only needed when the remove row follows
                showDivider = showRemovePhoto,
            )
            // Without this row, the library row is last and draws no divider.
            if (showRemovePhoto) {
                defaultRow(
                    modifier = Modifier
                        .clickable {
                            // This follows the same callback, hide and dismiss order as the other
                            // action rows.
                            onRemovePhoto()
                            coroutineScope
                                .launch { sheetState.hide() }
                                .invokeOnCompletion {
                                    if (!sheetState.isVisible) {
                                        onDismissRequest()
                                    }
                                }
                        },
                    text = stringResource(R.string.remove_photo),
                    icon = R.drawable.ic_remove_photo,
                    showDivider = false,
                )
            }
        }
    }
}
