package theme

/** The colour of the wealth screens' theme, which the asset details screen reports as its own. */
object Colors {
    @JvmField val wealthTheme: Int = au.com.valrevan.R.color.wealth_theme
}
