// Stands for androidx.constraintlayout.compose.ConstrainScope (constraintlayout-compose), under the renamed name y1.e_2, with its members under their renamed names.
package y1

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

typealias e_2 = ConstrainScope

/** The parent's reference (ConstrainScope.parent). */
fun ConstrainScope.g(): ConstrainedLayoutReference = parent

/** The start edge (ConstrainScope.start). */
fun ConstrainScope.h(): VerticalAnchorable = start

/** The end edge (ConstrainScope.end). */
fun ConstrainScope.f(): VerticalAnchorable = end

/** The top edge (ConstrainScope.top). */
fun ConstrainScope.i(): HorizontalAnchorable = top

/** The bottom edge (ConstrainScope.bottom). */
fun ConstrainScope.d(): HorizontalAnchorable = bottom

/** Sets the height rule (ConstrainScope.height). */
fun ConstrainScope.p(value: Dimension) {
    height = value
}
