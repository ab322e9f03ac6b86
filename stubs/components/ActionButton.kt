// Stands for androidx.activity.compose.BackHandler (the system back button's handler in Compose).
package components

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/** BackHandler under a renamed name: while composed, the system back button calls onClick. */
@Composable
fun ActionButton(onClick: () -> Unit) {
    BackHandler(onBack = onClick)
}
