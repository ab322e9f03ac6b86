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
import y1.e_2
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import y1.w_2

/**
 * Constraint block that links three edges to the parent and one to [anchor].
 */
class ConstrainToParentEdges(
    private val anchor: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (e_2) -> Unit {
    override fun invoke(scope: e_2) {
        constrainToParent(scope)
    }

    fun constrainToParent(scope: e_2) {
        F_2.b(scope.h(), scope.g().d(), 0.0F, 0.0F, 6, null)
        F_2.b(scope.f(), scope.g().c(), 0.0F, 0.0F, 6, null)
        // Here the anchor takes the third edge, and the fourth edge goes to the parent.
        w_2.a(scope.i(), anchor, 0.0F, 0.0F, 6, null)
        // No dimension rule is set after these links, unlike the other constraint blocks.
        w_2.a(scope.d(), scope.g().b(), 0.0F, 0.0F, 6, null)
    }
}
