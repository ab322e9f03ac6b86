/*
 * Base for presenters bound to MfaView that handle a primary and a secondary action.
 */
package app.mfa.presenter

import app.auth.twofa.MfaView
import au.com.valrevan.mvp.Presenter

abstract class MfaVerificationBasePresenter : Presenter<MfaView>() {
    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()
}
