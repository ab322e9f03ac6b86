// Stands for androidx.constraintlayout.compose.ConstrainScope (constraintlayout-compose), under the renamed name y1.e_2, with its members under their renamed names.
package y1

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.HorizontalAnchorable
import androidx.constraintlayout.compose.VerticalAnchorable

/** Sets the height rule (ConstrainScope.height). */
fun ConstrainScope.p(value: Dimension) {
    height = value
}
