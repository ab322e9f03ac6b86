// Stands for androidx.swiperefreshlayout.widget.SwipeRefreshLayout (isRefreshing and setProgressViewOffset under the renamed names i and n).
package androidx.swiperefreshlayout.widget

/** setProgressViewOffset under its renamed name. */
fun SwipeRefreshLayout.n(scale: Boolean, start: Int, end: Int) {
    setProgressViewOffset(scale, start, end)
}
