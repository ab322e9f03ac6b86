package location

import au.com.valrevan.mvp.Presenter
import mvp.view.MacUnlockView

/**
 * Presenter of the MAC and password login screen (LoginActivity): it takes the screen's clicks and
 * text changes, and drives the MacUnlockView.
 */
abstract class LoginPresenter : Presenter<MacUnlockView>() {

    /** The title (hint) text was tapped. */
    abstract fun showProgress()

    /** A MAC was pasted into the MAC field. */
    abstract fun onMacPasted(pastedMac: String)

    /** The show/hide password toggle was tapped. */
    abstract fun onTogglePasswordVisibility()

    /** The forgotten-details link was tapped. */
    abstract fun onCloseRequested()

    abstract fun onLoginClicked()

    /** The whole current text of the MAC field, on each change. */
    abstract fun onMacChanged(mac: String)

    /** The whole current text of the password field, on each change. */
    abstract fun onPasswordChanged(password: String)

    /** The help view was tapped. */
    abstract fun onCleared()
}
