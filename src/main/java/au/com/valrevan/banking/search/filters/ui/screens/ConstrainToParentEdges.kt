/*
 * Used as a (ConstrainScope) -> Unit block. invoke delegates to constrainToParent, which passes
 * the start and end pairs to F_2.b and the top and bottom pairs to w_2.a, each with zero margins.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import y1.F_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import y1.w_2
import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraint block that links three edges to the parent and one to [anchor].
 */
class ConstrainToParentEdges(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        constrainToParent(scope)
    }

    fun constrainToParent(scope: ConstrainScope) {
        F_2.b(scope.start, scope.parent.start, 0.0F, 0.0F, 6, null)
        F_2.b(scope.end, scope.parent.end, 0.0F, 0.0F, 6, null)
        // Top is paired with anchor, not with the parent top, while start, end and bottom all pair
        // with parent edges.
        w_2.a(scope.top, anchor, 0.0F, 0.0F, 6, null)
        w_2.a(scope.bottom, scope.parent.bottom, 0.0F, 0.0F, 6, null)
    }
}
