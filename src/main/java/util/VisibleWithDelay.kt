package util

import android.view.View

/** How long a view waits before it shows or hides through [setVisibleWithDelay]. */
const val VISIBILITY_DELAY_MILLIS = 300L

/**
 * Shows or hides the view a moment later, once the screen has settled, so a tooltip and the overlay
 * behind it change together.
 */
fun View.setVisibleWithDelay(visible: Boolean) {
    postDelayed({ visibility = if (visible) View.VISIBLE else View.GONE }, VISIBILITY_DELAY_MILLIS)
}
