package app.resources

/** The fonts the app's Compose text styles name: the primary font is the standard body font. */
object SettingsColors {
    @JvmField val primaryFont: Int = au.com.valrevan.R.font.standard
}
