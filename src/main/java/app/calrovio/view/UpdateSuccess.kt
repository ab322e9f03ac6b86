/*
 * Shows a success screen after an update, with a sticky bottom button and a column holding a
 * decorative image, a heading and a message. The scaffold's padding keeps the column clear of the
 * bottom bar, and the isPartial flag picks which of two message strings appears.
 */
package app.calrovio.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.ui.theme.AppTheme
import ui.compose.stickyButton

@Composable
public fun showUpdateSuccess(onPrimaryBtnClicked: () -> Unit, isPartial: Boolean): Unit {
    // Consumes system back presses so the user stays on the success screen.
    BackHandler(enabled = true) {}
    Scaffold(
        topBar = {},
        bottomBar = {
            stickyButton(
                caption = stringResource(R.string.tfn_update_success_button),
                onClick = { onPrimaryBtnClicked() },
            )
        },
        backgroundColor = AppTheme.colors.background,
        content = { paddingValues ->
            Box(
                modifier = Modifier.padding(paddingValues),
                contentAlignment = Alignment.Center,
            ) {
                // Because the column fills the box in both directions, the box's centre alignment
                // has no visible effect and the children stack from the top.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(horizontal = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The 16dp spacer plus the 8dp arrangement gap places the image 24dp below the
                    // top.
                    Spacer(modifier = Modifier.fillMaxWidth().height(16.dp))
                    // A null contentDescription marks the image as decorative, so accessibility
                    // services skip it.
                    Image(
                        painter = painterResource(R.drawable.ic_tfn_update_success),
                        contentDescription = null,
                        modifier = Modifier.wrapContentSize(),
                    )
                    // The 16dp top padding plus the 8dp arrangement gap separates the title from
                    // the image by 24dp.
                    Text(
                        text = stringResource(R.string.tfn_update_success_title),
                        modifier = Modifier.padding(top = 16.dp),
                        color = AppTheme.colors.headingText,
                        style = AppTheme.typography.heading,
                    )
                    // True isPartial selects the partial-success message; false selects the
                    // standard one.
                    Text(
                        text =
                            if (isPartial)
                                stringResource(R.string.tfn_update_success_message_partial)
                            else stringResource(R.string.tfn_update_success_message),
                        color = AppTheme.colors.bodyText,
                        style = AppTheme.typography.body,
                    )
                }
            }
        },
    )
}
