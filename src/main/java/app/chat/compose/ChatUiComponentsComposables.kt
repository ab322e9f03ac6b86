/*
 * Wraps a themed close icon and four ConnectingPrompt calls in stored lambdas. Each prompt gets a
 * different fixed elapsedSeconds, so the same component can be shown across a range of durations.
 */
package app.chat.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.res.icons.IconResources
import app.ui.theme.MqTheme

internal object ChatUiComponentsComposables {
    val closeIconLambda: @Composable () -> Unit = { closeIconContent() }
    val shortTextLambda: @Composable () -> Unit = { shortTextContent() }
    val mediumTextLambda: @Composable () -> Unit = { mediumTextContent() }
    val longTextLambda: @Composable () -> Unit = { longTextContent() }
    val extraLongTextLambda: @Composable () -> Unit = { extraLongTextContent() }

    @Composable
    private fun longTextContent() {
        // 1800 seconds is 30 minutes. The short, medium and extra-long slots use 50, 60 and 5400
        // seconds: just under a minute, exactly one minute and 90 minutes.
        ConnectingPrompt(
            elapsedSeconds = 1800L
        )
    }

    @Composable
    private fun shortTextContent() {
        ConnectingPrompt(
            elapsedSeconds = 50L
        )
    }

    @Composable
    private fun mediumTextContent() {
        ConnectingPrompt(
            elapsedSeconds = 60L
        )
    }

    @Composable
    private fun closeIconContent() {
        Icon(
            painter = painterResource(IconResources.closeIcon),
            contentDescription = "close",
            tint = MqTheme.colors.icon,
        )
    }

    @Composable
    private fun extraLongTextContent() {
        ConnectingPrompt(
            elapsedSeconds = 5400L
        )
    }
}
