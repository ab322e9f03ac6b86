// Stands for the anchors of androidx.constraintlayout.compose.ConstrainedLayoutReference (constraintlayout-compose) under their renamed names.
package y1

import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

/** The start anchor (ConstrainedLayoutReference.start). */
fun ConstrainedLayoutReference.d(): ConstraintLayoutBaseScope.VerticalAnchor = start

/** The end anchor (ConstrainedLayoutReference.end). */
fun ConstrainedLayoutReference.c(): ConstraintLayoutBaseScope.VerticalAnchor = end

/** The top anchor (ConstrainedLayoutReference.top). */
fun ConstrainedLayoutReference.e(): ConstraintLayoutBaseScope.HorizontalAnchor = top

/** The bottom anchor (ConstrainedLayoutReference.bottom). */
fun ConstrainedLayoutReference.b(): ConstraintLayoutBaseScope.HorizontalAnchor = bottom
