/*
 * Abstract presenter bound to HelpView that leaves every drawer event to subclasses, from item
 * selection by type string or by position to logout and opening each screen.
 */
package app.menu

import au.com.valrevan.mvp.Presenter
import dashboard.results.HelpView

abstract class DrawerPresenter : Presenter<HelpView>() {
    abstract fun onAccountsRefresh()
    abstract fun onProfileOpen()
    abstract fun onSettingsOpen()
    abstract fun onHelpOpen()
    abstract fun onDrawerItemSelected(drawerItemType: String)
    abstract fun onLogoutClick()
    abstract fun onFeedbackOpen()
    abstract fun onAboutOpen()
    abstract fun onSupportOpen()
    abstract fun onClick(position: Int)
}
