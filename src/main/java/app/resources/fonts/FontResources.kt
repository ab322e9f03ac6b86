package app.resources.fonts

/** The font resources of the app's text styles (app.ui.theme.Typography), one a weight. */
object FontResources {
    @JvmField val light: Int = au.com.valrevan.R.font.light_face
    @JvmField val regular: Int = au.com.valrevan.R.font.regular
    @JvmField val medium: Int = au.com.valrevan.R.font.primary_action
    @JvmField val script: Int = au.com.valrevan.R.font.script
}
