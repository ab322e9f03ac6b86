package app.res.colors

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val edgeToEdgeColor: Int = au.com.valrevan.R.color.edgeToEdgeColor
    @JvmField val error: Int = au.com.valrevan.R.color.error
    @JvmField val link: Int = au.com.valrevan.R.color.link
    @JvmField val navigationIconTint: Int = au.com.valrevan.R.color.navigationIconTint
}
