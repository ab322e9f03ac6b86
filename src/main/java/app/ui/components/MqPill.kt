package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.Tone

/** A pill showing [text] in the colours of [tone]. */
@Composable
fun MqPill(text: String, modifier: Modifier = Modifier, tone: Tone) {
    mqui.compose.MqPill(label = text, modifier = modifier, tone = tone)
}
