// Stands for androidx.compose.ui.geometry.Size, under the renamed package geometry, carried as its packed value (width's float bits high, height's low).
package geometry

typealias Size = androidx.compose.ui.geometry.Size

/** The packed value of the size. */
fun Size.packed(): Long = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xFFFFFFFFL)

/** The size of a packed value. */
fun androidx.compose.ui.geometry.Size.Companion.of(packed: Long): Size =
    androidx.compose.ui.geometry.Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

/** Size's equality of two packed values. */
fun androidx.compose.ui.geometry.Size.Companion.isSame(first: Long, second: Long): Boolean = first == second
