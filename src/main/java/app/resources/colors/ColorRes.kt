package app.resources.colors

/** The colours that these files name; each is the app's resource of the same name. */
object ColorRes {
    @JvmField val actionTextColor: Int = au.com.valrevan.R.color.actionTextColor
    @JvmField val linkColor: Int = au.com.valrevan.R.color.linkColor
}
