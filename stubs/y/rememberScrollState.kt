// Stands for androidx.compose.foundation.ScrollKt (rememberScrollState).
package y

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable

/** rememberScrollState under its renamed package; hands on to the real one. */
@Composable
fun rememberScrollState(initial: Int = 0): ScrollState = androidx.compose.foundation.rememberScrollState(initial)
