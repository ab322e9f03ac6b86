// Stands for androidx.compose.foundation.layout.Arrangement (its Top getter under the renamed name h).
package androidx.compose.foundation.layout

/** Arrangement.Top under its renamed getter h. */
fun Arrangement.h(): Arrangement.Vertical = Arrangement.Top
