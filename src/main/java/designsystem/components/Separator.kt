package designsystem.components

import androidx.compose.runtime.Composable
import designsystem.compose.AppDivider

/** The design system's separator line under the name the filter screens import: the default [AppDivider]. */
@Composable
fun Separator() {
    AppDivider()
}
