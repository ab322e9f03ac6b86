package app.menu.injection

/**
 * What the accounts quick view's view model tells its screen: [onClose] once the chosen accounts
 * are saved (or the saving popup is acknowledged), so the screen closes.
 */
interface AccountsQuickViewEvents {
    fun onClose()
}
