package app.resources5

import au.com.valrevan.R

/** The menus that these files inflate; each is the app's menu resource of the same name. */
object MenuIds {
    @JvmField val menu_quick_balance: Int = R.menu.menu_quick_balance
}
