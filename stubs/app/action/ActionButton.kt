// Stands for androidx.activity.compose.BackHandler (the system back button's handler in Compose).
package app.action

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** BackHandler under a renamed name: while composed, the system back button calls onBack. */
@Composable
fun ActionButton(onBack: () -> Unit) {
    BackHandler(onBack = onBack)
}
