// Stands for androidx.compose.foundation.layout.SizeKt (its Modifier.fillMaxWidth under the renamed name b).
package E

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier

/** Modifier.fillMaxWidth under its renamed name: the whole width offered; hands on to the real one. */
fun Modifier.b(): Modifier = fillMaxWidth()
