// Stands for androidx.compose.foundation.layout.PaddingKt (its Modifier.padding(all) under the renamed name n).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Modifier.padding under its renamed name: the same space on every side; hands on to the real one. */
fun Modifier.n(all: Dp): Modifier = padding(all)
