package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The design system's divider, under the package these screens import it from. */
@Composable
fun AppDivider(modifier: Modifier = Modifier) {
    designsystem.compose.AppDivider(modifier = modifier)
}
