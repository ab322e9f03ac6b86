package app.util3

import android.view.View

/** Shows the view when [visible], else removes it from the layout (View.GONE); see [setVisible]. */
fun View.setVisibilityOrGone(visible: Boolean) = setVisible(visible)
