// Stands for androidx.compose.ui.unit.IntSize.
package v1

import androidx.compose.ui.unit.IntSize

/** IntSize.packedValue: width in the upper 32 bits, height in the lower, as IntSize packs them. */
fun IntSize.j(): Long = (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
