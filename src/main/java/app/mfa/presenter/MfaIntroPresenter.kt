/*
 * Fills the toolbar view of the intro onboarding screen with a fixed icon, title, description and
 * button text on attach; submitting only hides the message.
 */
package app.mfa.presenter

import app.auth.twofa.MfaToolbarView
import app.resources.R

class MfaIntroPresenter : MfaOnboardingBasePresenter() {

    override fun onSubmit() {
        view?.hideMessage()
    }

    override fun onAttach(view: MfaToolbarView) {
        super.onAttach(view)

        view.setIcon(R.drawable.ic_mobile_and_key)
        view.setTitle(R.string.mfa_intro_title)
        view.setMessageText(view.getResourceString(R.string.mfa_intro_description))
        view.setMessageResource(R.string.mfa_intro_phrase)
    }

}
