package auth.lockout

import analytics2.Analytics
import app.logging.ErrorLogger.logThrowable
import mfa.view.CodeEntryView
import reactive.Scheduler
import io.reactivex.subjects.BehaviorSubject
internal class RollChallengePresenter(
        private val uiScheduler: io.reactivex.Scheduler,
        private val analytics: Analytics,
        private val challengePreferenceChange: BehaviorSubject<ChallengePreference>
) : RollChallengePresenterBase() {

    /**
     * Hiding and then showing leaves code loading visible after attach.
     */
    override fun onAttach(view: CodeEntryView) {
        super.onAttach(view)

        // initially clear everything
        view.hideCodeLoading()
        // ensure that all states are up to date on start
        view.showCodeLoading()

        observeChallengePreferences()
    }

    /**
     * Listens for the preferences for the challenge type that will toggle the associated state for
     * the number of allowed options.
     */
    private fun observeChallengePreferences() {
        // More than one option shows the invalid-code state. A single option, or none, clears the
        // entered code.
        val onNext: (ChallengePreference) -> Unit = { preference ->
            if (preference.availableOptions.size > 1) {
                // multiple options are available for this challenge
                val currentView = view
                currentView?.showInvalidCode()
            } else {
                // trigger a clear input code from the device
                view?.clearCode()
            }
        }
        // Errors are only logged under these tags, and the view is left unchanged.
        val onError: (Throwable) -> Unit = { error ->
            logThrowable(error, "MfaChallengeEnterRoll", "watchChallengePreferences", analytics)
        }

        addToComposite(
                challengePreferenceChange
                        .observeOn(uiScheduler)
                        .subscribe(onNext, onError)
        )
    }

    override fun submitRollCode() {
        view?.let { currentView ->
            val code = currentView.code

            // A null code is ignored without feedback. There is no length check here, unlike the
            // SMS path.
            if (code != null) {
                currentView.submitCode(code)
            }
        }
    }

    companion object
}
