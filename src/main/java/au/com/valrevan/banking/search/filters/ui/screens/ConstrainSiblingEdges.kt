package au.com.valrevan.banking.search.filters.ui.screens

import y1.F_2
import y1.p
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import y1.t_2
import y1.w_2
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint block that links three edges to the parent and one to [anchor],
 * then sets the dimension rule.
 */
class ConstrainSiblingEdges(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        applyConstraints(scope)
    }

    fun applyConstraints(scope: ConstrainScope) {
        F_2.b(scope.start, scope.parent.start, 0.0F, 0.0F, 6, null)
        F_2.b(scope.end, scope.parent.end, 0.0F, 0.0F, 6, null)
        w_2.a(scope.top, scope.parent.top, 0.0F, 0.0F, 6, null)
        // Only this edge follows the anchor. The other three are linked to the parent.
        w_2.a(scope.bottom, anchor, 0.0F, 0.0F, 6, null)
        // The dimension rule is set only after all four edges are linked.
        scope.p(t_2.a.a())
    }
}
