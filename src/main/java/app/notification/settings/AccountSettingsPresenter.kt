/*
 * Abstract presenter for a per-account settings screen, driven by lifecycle, refresh, account
 * toggle and done callbacks.
 */
package app.notification.settings

import app.savings.view.SavingsApplicationView
import au.com.valrevan.mvp.Presenter

abstract class AccountSettingsPresenter : Presenter<SavingsApplicationView>() {
    abstract fun onStart()
    abstract fun onStop()
    abstract fun onRefresh()
    abstract fun setAccountEnabled(isChecked: Boolean)
    abstract fun onDone()
}
