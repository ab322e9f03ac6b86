/*
 * Shows a full-screen error that offers live chat as a way forward, with a back button at the top,
 * a scrollable middle holding an illustration, title, message and live chat card, and a Close
 * button pinned at the bottom. Every action is handed back to the caller through the callbacks,
 * and the only state held here is the scroll position.
 */
package app.resources3

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import designsystem.compose.stickyButton
import illustrations.IllustrationResources
import livechat.ui.LiveChatCard
import theme.AppTheme

@Composable
fun FullScreenLiveChatErrorUi(
    title: String,
    message: String,
    onClickStartLiveChat: () -> Unit,
    timeZone: String,
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
) {
    Column(
        modifier = Modifier.background(color = AppTheme.colors.backgroundPrimary)
    ) {
        // The icon content is a single lambda kept in LiveChatErrorSingletons, so the same
        // instance is passed on every recomposition.
        IconButton(
            onClick = onClickBack,
            content = LiveChatErrorSingletons.backIconLambda
        )

        // weight(1f) gives this column all the height left between the back button and the sticky
        // button, so a long message scrolls here while Close stays visible.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(AppTheme.space.screenPadding)
        ) {
            // A null contentDescription marks the illustration as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(IllustrationResources.liveChatError),
                contentDescription = null
            )
            Text(
                text = title, modifier = Modifier.padding(top = 16.dp),
                color = AppTheme.colors.textPrimary, style = AppTheme.typography.title
            )
            Text(
                text = message, modifier = Modifier.padding(top = 8.dp),
                color = AppTheme.colors.textSecondary, style = AppTheme.typography.body
            )
            // timeZone is passed to the card unchanged.
            LiveChatCard(
                modifier = Modifier
                    .padding(top = AppTheme.space.screenPadding)
                    .fillMaxWidth(),
                onClickStartLiveChat = onClickStartLiveChat,
                timeZone = timeZone
            )
        }

        stickyButton(
            text = "Close",
            onClick = onClickClose
        )
    }
}
