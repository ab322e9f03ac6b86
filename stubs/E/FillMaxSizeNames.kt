// Stands for androidx.compose.foundation.layout.SizeKt (its Modifier.fillMaxSize under the renamed name c).
package E

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** Modifier.fillMaxSize under its renamed name: all the space offered; hands on to the real one. */
fun Modifier.c(): Modifier = fillMaxSize()
