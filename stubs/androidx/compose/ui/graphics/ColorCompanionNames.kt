// Stands for androidx.compose.ui.graphics.Color (the companion's Red and White getters under the renamed names i and l).
package androidx.compose.ui.graphics

/** Color.Red under its renamed getter name (as F0.p0_2.b.i()). */
fun Color.Companion.i(): Color = Color.Red

/** Color.White under its renamed getter name (as F0.p0_2.b.l()). */
fun Color.Companion.l(): Color = Color.White

/** Color.Transparent under its renamed getter name (the companion's getters renamed a..m in name order). */
fun Color.Companion.j(): Color = Color.Transparent
