package app.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.compose.AppDivider

/**
 * The line drawn between the rows of a list: the design system's default divider ([AppDivider]),
 * placed by [modifier] (list screens inset it from the start to line up with the rows' text).
 */
@Composable
fun ListDivider(modifier: Modifier = Modifier) {
    AppDivider(modifier = modifier)
}
