package auth.lockout

import analytics2.Analytics
import app.logging.ErrorLogger.logThrowable
import mfa.view.SmsCodeView2
import reactive.Scheduler
import io.reactivex.subjects.BehaviorSubject
internal class SmsCodePresenter(
        private val uiScheduler: io.reactivex.Scheduler,
        private val analytics: Analytics,
        private val challengePreferenceChange: BehaviorSubject<ChallengePreference>
) : SmsCodePresenterBase() {

    override fun onAttach(view: SmsCodeView2) {
        super.onAttach(view)

        // hide loading so that you just show the input
        view.hideSmsLoading()

        // Loading is hidden before observing, so the input is visible before any preference
        // arrives.
        observeChallengePreferences()
    }

    /**
     * Listens for the preferences for the challenge type that will toggle the associated state for
     * the number of allowed options.
     */
    private fun observeChallengePreferences() {
        // If no view is attached, the preference is ignored.
        val onNext: (ChallengePreference) -> Unit = { preference ->
            view?.let { currentView ->
                if (preference.availableOptions.size > 1) {
                    currentView.showResendSms()
                } else {
                    // trigger a clear input code from the device
                    currentView.clearSmsCode()
                }
            }
        }
        val onError: (Throwable) -> Unit = { error ->
            logThrowable(error, "MfaChallengeEnterSmsCode", "watchChallengePreferences", analytics)
        }

        addToComposite(
                challengePreferenceChange
                        .observeOn(uiScheduler)
                        .subscribe(onNext, onError)
        )
    }

    override fun submitSmsCode() {
        // A null, empty or wrong-length code shows the same error. For example, "12345" fails and
        // "123456" is submitted.
        view?.let { currentView ->
            val code = currentView.getSmsCode()?.takeIf { it.isNotEmpty() }?.takeIf {
                // the SMS code must have 6 characters
                it.length == 6
            }

            if (code != null) {
                currentView.submitSmsCode(code)
            } else {
                currentView.showSmsError("Please enter a valid SMS code")
            }
        }
    }

    companion object
}
