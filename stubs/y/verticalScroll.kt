// Stands for androidx.compose.foundation.ScrollKt (verticalScroll).
package y

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.Modifier

/** Modifier.verticalScroll under its renamed package; hands on to the real one. */
fun Modifier.verticalScroll(state: ScrollState): Modifier = verticalScroll(state, enabled = true)
