package app.resources

/** The fonts the app's Compose text styles name: the primary font is the standard body font. */
object SettingsColors {
    @JvmField val primaryFont: Int = au.com.valrevan.R.font.standard
    /** The heading face of the settings screens' titles. */
    @JvmField val headingFont: Int = au.com.valrevan.R.font.heading
    /** The body face of the settings screens' text. */
    @JvmField val bodyFont: Int = au.com.valrevan.R.font.standard
}
