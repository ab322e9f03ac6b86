package app.icons.navigation

/** The top bars' navigation icons; each is the app's drawable of that name. */
object NavigationIcons {
    @JvmField val back: Int = au.com.valrevan.R.drawable.back
    @JvmField val close: Int = au.com.valrevan.R.drawable.close
}
