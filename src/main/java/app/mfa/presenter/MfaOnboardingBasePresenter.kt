/*
 * Base for presenters bound to MfaToolbarView that must handle a submit action.
 */
package app.mfa.presenter

import app.auth.twofa.MfaToolbarView
import au.com.valrevan.mvp.Presenter

abstract class MfaOnboardingBasePresenter : Presenter<MfaToolbarView>() {
    abstract fun onSubmit()
}
