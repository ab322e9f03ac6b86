package icons

/** The OneUi components' icons; each is the app's drawable of the same meaning. */
object OneUiIcons {
    @JvmField val error: Int = au.com.valrevan.R.drawable.ic_error
}
