package app.fonts

/** The font resources that these files name; each is the app's font of that name. */
object Fonts {
    @JvmField val standard: Int = au.com.valrevan.R.font.standard
    @JvmField val primaryAction: Int = au.com.valrevan.R.font.primary_action
}
