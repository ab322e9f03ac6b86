package app.resources

/** The fonts the app's Compose text styles name: the primary font is the standard body font. */
object SettingsColors {
    @JvmField val primaryFont: Int = au.com.valrevan.R.font.standard
    /** The heading face of the settings screens' titles. */
    @JvmField val headingFont: Int = au.com.valrevan.R.font.heading
    /** The body face of the settings screens' text. */
    @JvmField val bodyFont: Int = au.com.valrevan.R.font.standard
    /** The bold face of inline text (the heading font, 700). */
    @JvmField val secondaryFont: Int = au.com.valrevan.R.font.heading
    /** The medium face of inline text (the primary action font, 500). */
    @JvmField val tertiaryFont: Int = au.com.valrevan.R.font.primary_action
    /** The light face of inline text (300). */
    @JvmField val quaternaryFont: Int = au.com.valrevan.R.font.light_face
}
