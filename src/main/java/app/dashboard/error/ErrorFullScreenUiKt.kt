/*
 * Renders a full-screen error from an ErrorFullScreenData. A top bar shows the screen title,
 * followed by a centred column holding the icon, the header, a secondary-coloured message and a
 * bottom button. The back action and the primary button share the same onClickBack callback.
 */
package app.dashboard.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui.theme.MqTheme
import contactus.FullScreenMessageTopAppBar
import mqui.compose.stickyButton

@Composable
fun ErrorFullScreenUi(
    screenData: ErrorFullScreenData,
    onClickBack: () -> Unit
) {
    // Scaffold's paddingValues are applied first so the content clears the top bar, then an extra
    // medium gap is added at the top.
    Scaffold(
        topBar = {
            FullScreenMessageTopAppBar(screenData.screenTitle, onBackClick = onClickBack)
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxWidth()
                    .padding(top = MqTheme.space.medium),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(screenData.iconId),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = MqTheme.space.medium)
                )

                // Spacers take their height from top padding: medium here, and small between the
                // header and the message.
                Spacer(Modifier.padding(top = MqTheme.space.medium))

                Text(
                    text = screenData.header,
                    modifier = Modifier.padding(horizontal = MqTheme.space.medium),
                    style = MqTheme.typography.heading
                )

                Spacer(Modifier.padding(top = MqTheme.space.small))

                Text(
                    text = screenData.message,
                    modifier = Modifier.padding(horizontal = MqTheme.space.medium),
                    color = MqTheme.colors.secondaryText,
                    style = MqTheme.typography.body
                )

                // Pushes the button to the bottom of the screen
                Spacer(Modifier.weight(1f))

                // Placed last in the Column so the weighted spacer above pushes it to the bottom;
                // it reuses onClickBack.
                stickyButton(
                    label = screenData.primaryButtonLabel,
                    onClick = onClickBack
                )
            }
        }
    )
}
