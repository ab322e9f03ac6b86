// Stands for androidx.constraintlayout.compose.VerticalAnchorable (constraintlayout-compose): its linkTo with default arguments (linkTo$default), under the renamed name F_2.b.
package y1

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.VerticalAnchorable

object F_2 {
    /** Links [anchorable] to [anchor]; bit 2 of [defaults] takes the default margin, bit 4 the default gone margin. */
    fun b(
        anchorable: VerticalAnchorable,
        anchor: ConstraintLayoutBaseScope.VerticalAnchor,
        margin: Float,
        goneMargin: Float,
        defaults: Int,
        marker: Any?,
    ) {
        anchorable.linkTo(
            anchor,
            if (defaults and 2 != 0) 0.dp else Dp(margin),
            if (defaults and 4 != 0) 0.dp else Dp(goneMargin),
        )
    }
}
