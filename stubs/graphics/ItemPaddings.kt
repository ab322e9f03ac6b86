// Stands for androidx.compose.ui.graphics.Color, under the renamed name graphics.ItemPaddings, carried as its packed value.
package graphics

import androidx.compose.ui.graphics.Color

typealias ItemPaddings = Color

/** The packed value of the color. */
fun ItemPaddings.packed(): Long = value.toLong()

/** The color of a packed value. */
fun Color.Companion.of(packed: Long): ItemPaddings = Color(packed.toULong())

/** Color's equality of two packed values. */
fun Color.Companion.isSame(first: Long, second: Long): Boolean = first == second
