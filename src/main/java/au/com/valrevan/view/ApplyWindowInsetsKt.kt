package au.com.valrevan.view

import android.view.View

/** Pads the view by the system bar insets on the sides asked for: [applyInsetsWithListener] under the name the step-up screen calls. */
fun View.applyWindowInsets(top: Boolean = false, bottom: Boolean = false) =
    applyInsetsWithListener(top = top, bottom = bottom)
