// Stands for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (isRefreshing and setProgressViewOffset under the renamed names i and n).
package androidx.swiperefreshlayout.widget

/** isRefreshing under its renamed name. */
fun SwipeRefreshLayout.i(): Boolean = isRefreshing

/** setProgressViewOffset under its renamed name. */
fun SwipeRefreshLayout.n(scale: Boolean, start: Int, end: Int) {
    setProgressViewOffset(scale, start, end)
}
