package designsystem

import au.com.valrevan.R

/** Drawable ids the design-system screens name: the navigation (back) arrow and the info icon. */
object Drawables {
    val ic_navigation: Int = R.drawable.ic_arrow_back
    val ic_info: Int = R.drawable.ic_info
}
