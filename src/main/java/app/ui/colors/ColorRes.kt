package app.ui.colors

/** The colours that these files name under this package. */
object ColorRes {
    /** A clickable phrase inside a line of text. */
    @JvmField val link_text: Int = au.com.valrevan.R.color.linkText
}
