package app.resources5

/** The SMA screen's background, which its toolbar and theme take too. */
object ColorIds {
    @JvmField val background: Int = au.com.valrevan.R.color.background
}
