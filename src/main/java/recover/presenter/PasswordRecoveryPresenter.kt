/*
 * Presents the mac entry step, tracking its screen at construction. On attach it restores any mac
 * already held in the shared BehaviorSubject. On submit it either shows a length error or stores
 * the entered mac.
 */
package recover.presenter

import analytics2.Analytics
import app.recovery.RecoverPasswordEnterMac
import au.com.valrevan.recover.model.PasswordData
import Gu.BehaviorSubject
import mvp.view.MacEntryView
import resources.StringIds

open class PasswordRecoveryPresenter(
    val analytics: Analytics,
    private val data: BehaviorSubject<PasswordData>
) : PasswordRecoveryBasePresenter() {

    companion object {}

    init {
        trackScreen()
    }

    /**
     * Needs at least 6 characters: 5 shows minimumLengthError with the mac label, while 6 passes a
     * copy with the mac and hasClickedNextOnMacScreen = true to data.changedTo.
     */
    override fun submitPassword() {
        view?.run {
            val password = getMacAddress()

            if (password.length < 6)
                showError(getResourceString(StringIds.minimumLengthError, getResourceString(StringIds.macLabel)))
            else
                data.changedTo { copy(mac = password, hasClickedNextOnMacScreen = true) }
        }
    }

    override fun onAttach(view: MacEntryView) {
        super.onAttach(view)

        view.showNetworkError()
        view.showContent()

        // Refills a previously stored mac and places the cursor at its end.
        data.value?.mac?.let {
            view.setMac(it)
            view.selectMacAt(it.length)
        }
    }

    /**
     * Called from init; open so subclasses can track a different screen.
     */
    open fun trackScreen() {
        analytics.trackScreenView(RecoverPasswordEnterMac())
    }
}
