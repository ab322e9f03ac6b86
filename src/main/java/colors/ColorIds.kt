package colors

/** The colours that these files name; each is the app's resource of the same name. */
object ColorIds {
    @JvmField val accent: Int = au.com.valrevan.R.color.accent
    @JvmField val secondary: Int = au.com.valrevan.R.color.secondary
    @JvmField val amountDefault: Int = au.com.valrevan.R.color.amountDefault
    @JvmField val amountNegative: Int = au.com.valrevan.R.color.amountNegative
    @JvmField val default_space: Int = au.com.valrevan.R.color.default_space
    @JvmField val icon_tint: Int = au.com.valrevan.R.color.icon_tint
    @JvmField val navigationIconTint: Int = au.com.valrevan.R.color.navigationIconTint
    @JvmField val neutral: Int = au.com.valrevan.R.color.neutral
    @JvmField val toolbarBackground: Int = au.com.valrevan.R.color.toolbarBackground
}
