// Stands for androidx.recyclerview.widget.LinearLayoutManager (its visible-position lookups and setOrientation under renamed names: i2, m2, n2, p2, P2).
package androidx.recyclerview.widget

/** findFirstCompletelyVisibleItemPosition under its renamed name. */
fun LinearLayoutManager.i2(): Int = findFirstCompletelyVisibleItemPosition()

/** findFirstVisibleItemPosition under its renamed name. */
fun LinearLayoutManager.m2(): Int = findFirstVisibleItemPosition()

/** findLastCompletelyVisibleItemPosition under its renamed name. */
fun LinearLayoutManager.n2(): Int = findLastCompletelyVisibleItemPosition()

/** findLastVisibleItemPosition under its renamed name. */
fun LinearLayoutManager.p2(): Int = findLastVisibleItemPosition()

/** setOrientation under its renamed name. */
fun LinearLayoutManager.P2(orientation: Int) {
    setOrientation(orientation)
}
