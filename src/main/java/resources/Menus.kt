package resources

import au.com.valrevan.R

/** The option menus that the screens name; each is the app's R.menu of the same name. */
object Menus {
    @JvmField val accounts_grouping: Int = R.menu.accounts_grouping
}
