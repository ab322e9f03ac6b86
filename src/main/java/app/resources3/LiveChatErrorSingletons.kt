/*
 * Holds composable lambdas for the live chat error screen: the back icon that
 * FullScreenLiveChatErrorUi places in its IconButton, and sample content that renders that screen.
 */
package app.resources3

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import icons.IconResources
import theme.AppTheme

internal object LiveChatErrorSingletons {
    /**
     * The lambda is created once with the object. Its 16 dp horizontal and 10 dp vertical padding
     * widen the icon's layout inside the button.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(IconResources.back),
            contentDescription = "back",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            tint = AppTheme.colors.iconPrimary
        )
    }

    // Sample content with placeholder values and no-op callbacks.
    private val contentLambda: @Composable () -> Unit = {
        FullScreenLiveChatErrorUi(
            title = "title",
            message = "message",
            onClickStartLiveChat = {},
            timeZone = "AEST",
            onClickBack = {},
            onClickClose = {}
        )
    }
}
