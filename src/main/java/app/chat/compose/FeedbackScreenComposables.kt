/*
 * Provides title and body slots for a feedback screen. Each is a Text that reads its string
 * through stringResource and uses the body typography from MqTheme, so both lines share one style.
 */
package app.chat.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.res.ids.LayoutIds
import app.ui.theme.MqTheme

internal object FeedbackScreenComposables {
    val feedbackTitleLambda: @Composable () -> Unit = { feedbackTitleContent() }
    val feedbackBodyLambda: @Composable () -> Unit = { feedbackBodyContent() }

    @Composable
    private fun feedbackTitleContent() {
        Text(
            text = stringResource(LayoutIds.feedbackTitle),
            style = MqTheme.typography.body,
        )
    }

    @Composable
    private fun feedbackBodyContent() {
        Text(
            text = stringResource(LayoutIds.feedbackBody),
            style = MqTheme.typography.body,
        )
    }
}
