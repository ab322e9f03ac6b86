package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import designsystem.compose.AppDivider

/** The design system's divider under the name the search screens import: the default [AppDivider] line. */
@Composable
fun Divider(modifier: Modifier = Modifier) {
    AppDivider(modifier = modifier)
}
