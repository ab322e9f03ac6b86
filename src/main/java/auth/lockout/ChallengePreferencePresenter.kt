/*
 * Reacts to challenge preference changes once attached: values from challengePreferenceChange are
 * observed on the UI scheduler, each one switches the view between a resend-and-close state and a
 * setup state, and errors are only reported to analytics. The three button callbacks map to
 * submitting, hidden-submitting and retry view states.
 */
package auth.lockout

import Gu.a_2
import analytics2.Analytics
import analytics2.trackEvent as trackEventDetail
import fu.u_2
import mfa.view.ChallengeView

class ChallengePreferencePresenter(
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val challengePreferenceChange: a_2<ChallengePreference>
) : AuthChallengePresenter() {

    override fun onAttach(view: ChallengeView) {
        super.onAttach(view)
        subscribeToChallengePreferences()
    }

    private fun subscribeToChallengePreferences() {
        challengePreferenceChange
            .observeOn(uiScheduler)
            .subscribe(this::handlePreferenceChange, this::handlePreferenceError)
            .let(this::addToComposite)
    }

    private fun handlePreferenceChange(challengePreference: ChallengePreference) =
        view?.run {
            // More than one available option shows resend and close; one or none clears the input
            // and shows setup.
            if (challengePreference.availableOptions.size > 1) {
                showResend()
                showClose()
            } else {
                clearInput()
                showSetup()
            }
        }

    private fun handlePreferenceError(error: Throwable) = analytics.trackThrowable(error)

    override fun onCantAccessOtherDevice() {
        analytics.trackEventDetail("Can't access other device",  "Login authenticator other-device")
        view?.showSubmitting()
    }

    override fun onPrimaryOptionClicked(){
        view?.hideSubmitting()
    }

    override fun onSecondaryOptionClicked(){
        view?.showRetry()
    }
}
