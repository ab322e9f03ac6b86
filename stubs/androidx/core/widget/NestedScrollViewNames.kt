// Stands for androidx.core.widget.NestedScrollView (smoothScrollTo(x, y, duration), under the renamed name R).
package androidx.core.widget

/** NestedScrollView.smoothScrollTo(x, y, scrollDurationMs) under its renamed name. */
fun NestedScrollView.R(x: Int, y: Int, scrollDurationMs: Int) = smoothScrollTo(x, y, scrollDurationMs)
