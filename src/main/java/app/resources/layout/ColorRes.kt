package app.resources.layout

/** The colours that these files name under this package: the app's link colour. */
object ColorRes {
    /** The clickable phrase of a terms and conditions line. */
    @JvmField val f0: Int = au.com.valrevan.R.color.link_color
    @JvmField val linkColor: Int = au.com.valrevan.R.color.linkColor
}
