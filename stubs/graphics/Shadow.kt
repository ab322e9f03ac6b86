// Stands for androidx.compose.ui.graphics.Shadow, under the renamed package graphics, with its getters under renamed names and offsets and colors carried as their packed values.
package graphics

typealias Shadow = androidx.compose.ui.graphics.Shadow

/** Shadow.None. */
fun androidx.compose.ui.graphics.Shadow.Companion.none(): Shadow = Shadow.None

/** Shadow.blurRadius. */
fun Shadow.blurRadius(): Float = blurRadius

/** Shadow.offset, packed: x's float bits high, y's low. */
fun Shadow.offset(): Long = (offset.x.toRawBits().toLong() shl 32) or (offset.y.toRawBits().toLong() and 0xFFFFFFFFL)

/** Shadow.color, as the color's packed value. */
fun Shadow.color(): Long = color.value.toLong()
