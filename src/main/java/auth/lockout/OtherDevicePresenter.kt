package auth.lockout

import analytics2.Analytics
import analytics2.trackProductClick
import au.com.valrevan.repository.support.model.UserBusinessChannel
import logging.Logger2
import app.mfa.MfaActivityApi
import mfa.view.ChallengeView
import app.phone.PhoneInfoProvider
import reactive.Scheduler
import app.useraccount.UserAccountManager
import io.reactivex.subjects.BehaviorSubject

/**
 * The challengePreferenceChange subject is shared with the other challenge presenters, so one
 * preference update drives all of their views.
 */
internal class OtherDevicePresenter(
        private val uiScheduler: io.reactivex.Scheduler,
        private val analytics: Analytics,
        private val supportRepository: PhoneInfoProvider,
        private val mfaRepository: MfaActivityApi,
        private val userAccountRepository: UserAccountManager,
        private val activityId: String,
        private val challengePreferenceChange: BehaviorSubject<ChallengePreference>
) : OtherDevicePresenterBase() {

    override fun onCantAccessOtherDevice() {
        // obtain the channels that the users is a part of so that we can dynamically determine
        // the label
        supportRepository.getUserBusinessChannels()
                .observeOn(uiScheduler)
                .subscribe(analytics, onSuccess = { channels ->
                    // check if the user has just one channel so that we can be a bit more definitive without
                    // just a generic answer
                    val phoneNumberLabel = when {
                        // A specific label is chosen only when there is exactly one channel; an
                        // empty list or several channels fall through to the plain phone number.
                        channels.size == 1 && channels.contains(UserBusinessChannel.AO) -> {
                            supportRepository.getPhoneNumberLabel()
                        }
                        channels.size == 1 && channels.contains(UserBusinessChannel.BB) -> {
                            supportRepository.getSupportLabel()
                        }
                        else -> {
                            // default case
                            supportRepository.getPhoneNumber()
                        }
                    }

                    view?.showPhoneNumber(phoneNumberLabel)
                })
    }

    override fun onPrimaryOptionClicked() {
        // The click is always tracked, even when the account has no mac value.
        userAccountRepository.getDefaultAccount().let { userAccount ->
            analytics.trackProductClick(
                "Can't access other device",
                "Login authenticator other-device",
                additionalParams = listOf("mac_id" to (userAccount.mac ?: ""))
            )
        }

        // The view only moves on once the cancel call succeeds; an error is logged and the screen
        // is left as it is.
        mfaRepository.cancelActivity(activityId)
                .observeOn(uiScheduler)
                .subscribe(analytics, onError = { Logger2.e(it) }) {
                    // if the call to cancel the request was successful then we need to fire off the next
                    // event so that we wait for the next request for MFA access
                    view?.onConfirmed()
                    // now explicitly show the submitting state so that we can wait for the next request
                    view?.showSubmitting()
                }
    }

    override fun onSecondaryOptionClicked() {
        // just go back to all of the submitting again
        view?.hideSubmitting()
    }

    override fun onTertiaryOptionClicked() {
        view?.showRetry()
    }

    /**
     * The help message's phone link carries no number of its own: a tap looks up the support
     * number for the user's channels and dials it, as "can't access other device" does.
     */
    override fun onLinkTapped() = onCantAccessOtherDevice()

    /**
     * The parent's onAttach runs first so the view is attached before any preference is delivered.
     */
    override fun onAttach(view: ChallengeView) {
        super.onAttach(view)

        observeChallengePreferences()
    }

    /**
     * Observes the preferences for the challenge so that the UI is correctly updated as the state
     * transpires and those subsequent options need to be triggered.
     */
    private fun observeChallengePreferences() {
        // if there are multiple options for the user, then they must manually select the option
        val onPreferenceNext: (ChallengePreference) -> Unit = { preference ->
            if (preference.availableOptions.size > 1) {
                // With more than one option the user must choose, so resend and close are offered.
                // With one option or none, the input is cleared and setup is shown instead.
                view?.showResend()
                view?.showClose()
            } else {
                view?.clearInput()
                view?.showSetup()
            }
        }
        val onPreferenceError: (Throwable) -> Unit = {
            error -> analytics.trackThrowable(error)
        }

        // Registered with the composite rather than kept in a field, so its lifetime follows that
        // composite.
        addToComposite(challengePreferenceChange
                .observeOn(uiScheduler)
                .subscribe(onPreferenceNext, onPreferenceError)
        )
    }
}
