// Stands for androidx.compose.foundation.layout.SizeKt (its Modifier.size under the renamed name r).
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Modifier.size under its renamed name: the same width and height; hands on to the real one. */
fun Modifier.r(size: Dp): Modifier = size(size)

/** Modifier.fillMaxWidth (its whole width) under its renamed name h; hands on to the real one. */
fun Modifier.h(): Modifier = fillMaxWidth()
