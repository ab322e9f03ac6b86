package app.chat.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.theme.MqTheme
import au.com.valrevan.R

/**
 * The line shown while the chat waits to be connected to a team member, with the time waited so
 * far: seconds under a minute, whole minutes under an hour, then hours and minutes.
 */
@Composable
fun ConnectingPrompt(
    elapsedSeconds: Long,
    modifier: Modifier = Modifier,
) {
    Text(
        text = stringResource(R.string.chat_connecting_prompt, waitedText(elapsedSeconds)),
        style = MqTheme.typography.body,
        color = MqTheme.colors.textSecondary,
        modifier = modifier,
    )
}

@Composable
private fun waitedText(elapsedSeconds: Long): String {
    val seconds = elapsedSeconds.coerceAtLeast(0L)
    return when {
        seconds < 60L -> stringResource(R.string.chat_waited_seconds, seconds.toInt())
        seconds < 3600L -> stringResource(R.string.chat_waited_minutes, (seconds / 60L).toInt())
        else -> stringResource(
            R.string.chat_waited_hours_minutes,
            (seconds / 3600L).toInt(),
            (seconds % 3600L / 60L).toInt(),
        )
    }
}
