// Stands for androidx.recyclerview.widget.RecyclerView (its members under renamed names: j, m, n, e0, m0, o0, n1, w1, F1).
package androidx.recyclerview.widget

/** RecyclerView.addItemDecoration under its renamed name. */
fun RecyclerView.j(decor: RecyclerView.ItemDecoration) {
    addItemDecoration(decor)
}

/** RecyclerView.addOnItemTouchListener under its renamed name. */
fun RecyclerView.m(listener: RecyclerView.OnItemTouchListener) {
    addOnItemTouchListener(listener)
}

/** RecyclerView.addOnScrollListener under its renamed name. */
fun RecyclerView.n(listener: RecyclerView.OnScrollListener) {
    addOnScrollListener(listener)
}

/** RecyclerView.findViewHolderForAdapterPosition under its renamed name. */
fun RecyclerView.e0(position: Int): RecyclerView.ViewHolder? = findViewHolderForAdapterPosition(position)

/** RecyclerView.removeOnScrollListener under its renamed name. */
fun RecyclerView.n1(listener: RecyclerView.OnScrollListener) {
    removeOnScrollListener(listener)
}

/** RecyclerView.scrollToPosition under its renamed name. */
fun RecyclerView.w1(position: Int) {
    scrollToPosition(position)
}

/** RecyclerView.smoothScrollToPosition under its renamed name. */
fun RecyclerView.F1(position: Int) {
    smoothScrollToPosition(position)
}
