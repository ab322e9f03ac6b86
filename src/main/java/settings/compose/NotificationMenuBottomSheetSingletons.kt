/*
 * Provides a bottom sheet content lambda that draws nothing.
 */
package settings.compose

import androidx.compose.runtime.Composable

object NotificationMenuBottomSheetSingletons {

    val bottomSheetContent: @Composable () -> Unit = {
    }
}
