/*
 * Defines a modal bottom sheet with one option, the closed-account entry, plus two suspend helpers
 * that open and close a sheet. The caller owns the ModalBottomSheetState. It passes that state to
 * the composable and, from a coroutine, to showIfHidden and hideIfVisible. Tapping the option only
 * calls viewClosedAccount, so hiding the sheet afterwards is up to the caller.
 */
package settings.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.R
import app.ui.theme.AppTheme

@Composable
fun NotificationMenuBottomSheet(
    modalBottomSheetState: ModalBottomSheetState,
    viewClosedAccount: () -> Unit
) {
    ModalBottomSheetLayout(
        modifier = Modifier.fillMaxWidth(),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
        sheetContent = {
            Column(Modifier.padding(24.dp)) {
                // The row gets this source together with a null indication, so it stays clickable
                // but shows no ripple or other press feedback. remember keeps the same source
                // across recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // UI tests can find this option by its test tag.
                Text(
                    modifier = Modifier
                        .testTag("NOTIFICATION_SETTINGS_CLOSED_ACCOUNT_OPTION")
                        .padding(vertical = 20.dp)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            viewClosedAccount()
                        },
                    text = stringResource(R.string.bank_cac_label),
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.body
                )
            }
        },
        sheetBackgroundColor = AppTheme.colors.sheetBackground
    ) {
        /* Bottom sheet doesn't need any content here */
    }
}

/**
 * Checking isVisible first skips hide when the sheet is already hidden. hide suspends until the
 * sheet finishes animating, so this must run in a coroutine.
 */
internal suspend fun hideIfVisible(bottomSheetState: ModalBottomSheetState) {
    if (bottomSheetState.isVisible) {
        bottomSheetState.hide()
    }
}

/**
 * This mirrors hideIfVisible: show is called only while the sheet is hidden.
 */
internal suspend fun showIfHidden(bottomSheetState: ModalBottomSheetState) {
    if (!bottomSheetState.isVisible) {
        bottomSheetState.show()
    }
}
