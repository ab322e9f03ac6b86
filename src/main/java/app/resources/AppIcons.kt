package app.resources

/** The icons that the settings screens name by their drawable names; each is the app's drawable of that name. */
object AppIcons {
    @JvmField val ic_change_pin: Int = au.com.valrevan.R.drawable.ic_change_pin
}
