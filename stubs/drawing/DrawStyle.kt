// Stands for androidx.compose.ui.graphics.drawscope.DrawStyle, Fill and Stroke (with Stroke's getters under renamed names), under the renamed package drawing.
package drawing

import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin

typealias Stroke = androidx.compose.ui.graphics.drawscope.Stroke

/** Stroke.width. */
fun Stroke.width(): Float = width

/** Stroke.miter. */
fun Stroke.miter(): Float = miter

/** Stroke.cap. */
fun Stroke.cap(): StrokeCap = cap

/** Stroke.join. */
fun Stroke.join(): StrokeJoin = join

/** Stroke.pathEffect. */
fun Stroke.pathEffect(): PathEffect? = pathEffect
