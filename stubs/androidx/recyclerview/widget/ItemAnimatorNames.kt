// Stands for androidx.recyclerview.widget.RecyclerView.ItemAnimator (its duration setters under renamed names: A, w, x, z).
package androidx.recyclerview.widget

/** setAddDuration under its renamed name. */
fun RecyclerView.ItemAnimator.A(duration: Long) {
    addDuration = duration
}

/** setRemoveDuration under its renamed name. */
fun RecyclerView.ItemAnimator.w(duration: Long) {
    removeDuration = duration
}

/** setMoveDuration under its renamed name. */
fun RecyclerView.ItemAnimator.x(duration: Long) {
    moveDuration = duration
}

/** setChangeDuration under its renamed name. */
fun RecyclerView.ItemAnimator.z(duration: Long) {
    changeDuration = duration
}
