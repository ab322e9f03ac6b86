package au.com.valrevan.view

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pads [view] by the system bar insets on the sides asked for: the status bar on top, the navigation bar at the bottom. */
fun applyInsetsToView(view: View, applyTopInset: Boolean = false, applyBottomInset: Boolean = false) {
    view.applyInsetsPadding(top = applyTopInset, bottom = applyBottomInset)
}

/** Gives the pull-to-refresh spinner the app's colours; see [SwipeRefreshStyler.applyStyle]. */
fun SwipeRefreshLayout.applyStyle() = SwipeRefreshStyler.applyStyle(this)
