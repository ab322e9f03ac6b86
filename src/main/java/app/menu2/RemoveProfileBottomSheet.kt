/*
 * Shows a modal bottom sheet that asks the user to confirm removing a profile, with a title row
 * holding a close icon, an info text and a confirm row. The caller handles both outcomes through
 * two callbacks. onRemoveProfile runs when the confirm row is tapped. onDismissRequest runs on a
 * swipe or outside tap, on the close icon, or after the confirm path finishes hiding the sheet.
 * The sheet state and coroutine scope are remembered here so the confirm path can animate the
 * sheet closed before dismissing.
 */
package app.menu2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import kotlinx.coroutines.launch
import mqui.unapproved.compose.MqRow

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoveProfileBottomSheet(
    onRemoveProfile: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Skipping the partial state makes the sheet open straight to full height and makes hide() go
    // straight to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = MqTheme.colors.surface,
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = MqTheme.space.verticalPadding),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MqTheme.space.horizontalPadding),
            ) {
                // Weights split the row width left after the fixed spacer, giving 90 percent to
                // the title and 10 percent to the close icon.
                Text(
                    text = stringResource(id = R.string.config_text_baby_removal_title),
                    modifier = Modifier.weight(0.9f),
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.title,
                )
                Spacer(modifier = Modifier.width(MqTheme.space.itemSpacing))
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "close icon",
                    modifier = Modifier
                        .weight(0.1f)
                        .clickable {
                            // The close icon dismisses at once, without the hide animation that
                            // the confirm path runs.
                            onDismissRequest()
                        },
                    tint = MqTheme.colors.iconPrimary,
                )
            }
            Text(
                text = stringResource(id = R.string.config_text_baby_removal_info),
                modifier = Modifier.padding(
                    horizontal = MqTheme.space.horizontalPadding,
                    vertical = MqTheme.space.verticalPadding,
                ),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.body,
            )
            // The test tag lets UI tests find and tap the confirm row.
            MqRow(
                modifier = Modifier
                    .testTag("TEST_TAG_REMOVE_PROFILE_CONFIRM")
                    .clickable {
                        // The removal callback fires first, before hiding starts, so it runs even
                        // if the hide is later cancelled.
                        onRemoveProfile()
                        // Hide the sheet, then dismiss once it is no longer visible.
                        coroutineScope
                            .launch {
                                sheetState.hide()
                            }
                            .invokeOnCompletion {
                                // invokeOnCompletion also runs when the hide job is cancelled, for
                                // example when the scope leaves composition, and this check then
                                // skips dismissing while the sheet is still showing.
                                if (!sheetState.isVisible) {
                                    onDismissRequest()
                                }
                            }
                    },
                text = stringResource(id = R.string.config_text_baby_confirm_removal_btn),
                isLeadingImage = true,
                leadingImage = R.drawable.ic_remove_profile,
                isTrailingImage = false,
            )
        }
    }
}
