/*
 * Presenter for an MfaAnswersView that leaves loading shown after attach and, on confirmation,
 * shows the view's own answers back to it.
 */
package auth.lockout

import analytics2.Analytics
import mfa.view.MfaAnswersView
import reactive.Scheduler

internal class ConfirmationPresenter(
        private val uiScheduler: io.reactivex.Scheduler,
        private val analytics: Analytics) : ConfirmationPresenterBase() {

    override fun onAttach(view: MfaAnswersView) {
        super.onAttach(view)

        // hide everything initially
        view.hideLoading()

        // Hiding first and then showing means the view ends in the loading state.
        view.showLoading()
    }

    override fun confirmChallenge() {
        // Does nothing when no view is attached.
        view?.let { it.showAnswers(it.getAnswers()) }
    }

}
