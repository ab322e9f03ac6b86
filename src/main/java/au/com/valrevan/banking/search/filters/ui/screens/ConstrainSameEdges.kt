package au.com.valrevan.banking.search.filters.ui.screens

import y1.F_2
import y1.b
import y1.c
import y1.d
import y1.e
import y1.f
import y1.g
import y1.h
import y1.i
import y1.p
import y1.e_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import y1.t_2
import y1.w_2

/**
 * Constraint block that links three edges to the parent and one to [anchor],
 * then sets the dimension rule.
 */
class ConstrainSameEdges(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        constrainEdges(scope)
    }

    fun constrainEdges(scope: e_2) {
        F_2.b(scope.h(), scope.g().d(), 0.0F, 0.0F, 6, null)
        F_2.b(scope.f(), scope.g().c(), 0.0F, 0.0F, 6, null)
        w_2.a(scope.i(), scope.g().e(), 0.0F, 0.0F, 6, null)
        // Unlike the three edges above, this edge is linked to the anchor, not the parent.
        w_2.a(scope.d(), anchor, 0.0F, 0.0F, 6, null)
        // The dimension rule is applied after every edge link.
        scope.p(t_2.a.a())
    }
}
