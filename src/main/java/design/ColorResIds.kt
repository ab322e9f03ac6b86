package design

/** The color resources that these files name; each is the app's resource of the same name. */
object ColorResIds {
    @JvmField val infoIconTint: Int = au.com.valrevan.R.color.infoIconTint
    @JvmField val statusBarDefault: Int = au.com.valrevan.R.color.statusBarDefault
    @JvmField val statusBarTransparent: Int = au.com.valrevan.R.color.statusBarTransparent
}
