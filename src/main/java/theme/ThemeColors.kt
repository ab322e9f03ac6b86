package theme

import au.com.valrevan.R

/** The primary tint (a colour resource). */
object ThemeColors {
    @JvmField val PRIMARY: Int = R.color.linkText
}
