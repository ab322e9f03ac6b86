package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A bottom bar with a single primary button labelled [text] that calls [onClick]. */
@Composable
fun SingleButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    stickyButton(text = text, onClick = onClick, modifier = modifier)
}
