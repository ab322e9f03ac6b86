// Stands for androidx.constraintlayout.widget.ConstraintSet (clone, constrainPercentWidth and applyTo, under the renamed names g, k and c).
package androidx.constraintlayout.widget

/** ConstraintSet.clone(ConstraintLayout) under its renamed name. */
fun ConstraintSet.g(constraintLayout: ConstraintLayout) {
    clone(constraintLayout)
}

/** ConstraintSet.constrainPercentWidth under its renamed name. */
fun ConstraintSet.k(viewId: Int, percent: Float) {
    constrainPercentWidth(viewId, percent)
}

/** ConstraintSet.applyTo(ConstraintLayout) under its renamed name. */
fun ConstraintSet.c(constraintLayout: ConstraintLayout) {
    applyTo(constraintLayout)
}
