package au.com.valrevan.view

import android.view.View

/** Sets only the top margin, leaving the other margins as they are. */
fun View.setMarginTop(top: Int) = setMargins(top = top)
