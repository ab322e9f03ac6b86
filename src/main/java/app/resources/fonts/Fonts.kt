package app.resources.fonts

/** The font resources that these files name; amounts are set in the heading face. */
object Fonts {
    @JvmField val amount: Int = au.com.valrevan.R.font.heading
}
