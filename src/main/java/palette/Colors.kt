package palette

import au.com.valrevan.R

/** The screen background and default text colours that these screens name. */
object Colors {
    @JvmField val screenBackground: Int = R.color.screen_background
    @JvmField val defaultText: Int = R.color.defaultTextColor
}
