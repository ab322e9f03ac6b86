// Stands for androidx.constraintlayout.compose.HorizontalAnchorable (constraintlayout-compose): its linkTo with default arguments (linkTo$default), under the renamed name w_2.a.
package y1

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.HorizontalAnchorable

object w_2 {
    /** Links [anchorable] to [anchor]; bit 2 of [defaults] takes the default margin, bit 4 the default gone margin. */
    fun a(
        anchorable: HorizontalAnchorable,
        anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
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
