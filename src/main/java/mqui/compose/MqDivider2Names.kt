package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's divider under the second name its callers use, as MqDivider2.divider(...)
 * or MqDivider2(...): both draw [MqDivider] in its default style.
 */
object MqDivider2 {

    @Composable
    fun divider(modifier: Modifier = Modifier) {
        MqDivider(modifier = modifier)
    }

    @Composable
    operator fun invoke(modifier: Modifier = Modifier) {
        MqDivider(modifier = modifier)
    }
}
