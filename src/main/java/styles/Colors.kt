package styles

import au.com.valrevan.R

/** The colours that the screens name under styles.Colors; each is the app's R.color of the same name. */
object Colors {
    @JvmField val screen_background: Int = R.color.screen_background
}
