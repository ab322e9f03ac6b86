/*
 * Runs the device-verification onboarding screen as a state machine. Long state codes are held in
 * a BehaviorSubject and handled on the UI scheduler. onSubmit starts the send step, which asks the
 * repository for an activity id. A completed send goes on to confirmation. A RecoveryFailedData
 * error instead stores its activity id in a second subject and passes through the show-code step,
 * which logs the id and returns to the first state. MFA results pushed by the view can also move
 * to confirmation or cancel, and the current code is saved to and restored from a Bundle.
 */
package app.mfa.presenter

import analytics2.Analytics
import analytics2.trackScreen
import android.os.Bundle
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk as SessionContextTracker
import app.analytics5.Screen
import app.auth.twofa.MfaToolbarView
import app.mfa.MfaActivityApi
import app.mfa.RecoveryFailedData
import app.resources.R
import app.rx.blockingValue
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Cancel
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Fail
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Pending
import au.com.valrevan.repository.mfa.model.MfaRequestResult.SessionTimeout
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Success
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Scheduler

class DeviceVerificationPresenter(
        private val mfaRepository: MfaActivityApi,
        private val mUiScheduler: Scheduler,
        private val mRsaToken: String?,
        private val analytics: Analytics
) : MfaOnboardingBasePresenter() {

    /**
     * State codes are saved in the Bundle as Longs, so changing a value would make a previously
     * saved state restore into a different step or into no step.
     */
    companion object {
        private const val ARG_SAVED_STATE = "arg_state"

        private const val STATE_SEND_CODE = 1L
        private const val STATE_SUBMIT_FORM = 3L
        private const val STATE_SHOW_CODE = 5L
        private const val STATE_CONFIRM_CODE = 6L

        /**
         * The error is not inspected; every confirmation failure hides the progress dialog and
         * cancels the view.
         */
        private fun DeviceVerificationPresenter.handleConfirmError(error: Throwable) {
            view?.hideProgressDialog()
            view?.onCancel()
        }

        private fun DeviceVerificationPresenter.handleConfirmComplete() {
            view?.hideProgressDialog()
            view?.onCodeSent()
        }

        /**
         * The activityId is pushed into messageSubject before the state moves to STATE_SHOW_CODE,
         * so the replaying subject already holds the id when observeVerificationMessage
         * subscribes.
         */
        private fun DeviceVerificationPresenter.handleSendError(error: Throwable) {
            view?.hideProgressDialog()
            if (error is RecoveryFailedData) {
                messageSubject.onNext(error.activityId)
                stateSubject.onNext(STATE_SHOW_CODE)
            } else {
                view?.onCancel()
            }
        }

        private fun DeviceVerificationPresenter.handleSendComplete() {
            view?.hideProgressDialog()
            stateSubject.onNext(STATE_CONFIRM_CODE)
        }

        private fun DeviceVerificationPresenter.onVerificationMessage(message: String) {
            stateSubject.onNext(STATE_SEND_CODE)
            view?.logActivityAction(message, "DEVICE_VERIFICATION")
        }

        /**
         * Only Success advances, to the same confirm step a completed send reaches; Pending and
         * SessionTimeout leave everything as it is.
         */
        private fun DeviceVerificationPresenter.onMfaResult(result: MfaRequestResult) {
            when (result) {
                is Success -> stateSubject.onNext(STATE_CONFIRM_CODE)
                is Fail -> view?.onCancel()
                is Cancel -> view?.hideProgressDialog()
                Pending -> {
                }
                SessionTimeout -> {
                }
            }
        }

        /**
         * STATE_SEND_CODE has an empty branch, so the default value replayed on subscription
         * starts no request until onSubmit moves on.
         */
        private fun DeviceVerificationPresenter.onStateChanged(state: Long?) {
            when (state) {
                STATE_SEND_CODE -> {
                }
                STATE_SUBMIT_FORM -> sendVerificationCode()
                STATE_SHOW_CODE -> observeVerificationMessage()
                STATE_CONFIRM_CODE -> confirmDeviceVerification()
                // unknown states are ignored
                else -> IllegalStateException("State $stateSubject unknown")
            }
        }
    }

    private val stateSubject = BehaviorSubject.createDefault(STATE_SEND_CODE)

    private val messageSubject = BehaviorSubject.create<String>()

    private fun confirmDeviceVerification() {
        view?.let { it.showProgressDialog(it.getResourceString(R.string.mfa_please_wait)) }
        mfaRepository.confirmDeviceVerificationStatus()
                .observeOn(mUiScheduler)
                .subscribe(analytics, onError = { handleConfirmError(it) }) {
                    handleConfirmComplete()
                }
    }

    /**
     * With no attached view, no dialog is shown and no request is made, and the state stays at
     * STATE_SUBMIT_FORM.
     */
    private fun sendVerificationCode() {
        view?.let { view ->
            view.showProgressDialog(view.getResourceString(R.string.mfa_sending))
            mfaRepository.getDeviceVerificationActivityId(mRsaToken, view.getResourceString(R.string.mfa_merchant))
                    .observeOn(mUiScheduler)
                    .subscribe(analytics, onError = { handleSendError(it) }) {
                        handleSendComplete()
                    }
        }
    }

    /**
     * take(1) means each entry into STATE_SHOW_CODE handles only the latest id, which the
     * BehaviorSubject replays to this new subscription, and the subscription then completes.
     */
    private fun observeVerificationMessage() {
        messageSubject.take(1).observeOn(mUiScheduler)
                .subscribe(analytics, onNext = { onVerificationMessage(it) })
    }

    private fun observeMfaResult() {
        view?.mfaRequestResult?.let {
            it.subscribe(analytics, onNext = { onMfaResult(it) })
        }
    }

    private fun observeStateChanges() {
        stateSubject.observeOn(mUiScheduler)
                .subscribe(analytics, onNext = { onStateChanged(it) }
                )
    }

    override fun onSubmit() {
        stateSubject.onNext(STATE_SUBMIT_FORM)
    }

    /**
     * Subscribing to stateSubject delivers its current value, so whatever code is current at
     * attach time runs its step again; for example, 6 restarts the confirmation call.
     */
    override fun onAttach(view: MfaToolbarView) {
        super.onAttach(view)
        observeMfaResult()
        observeStateChanges()

        view.setIcon(R.drawable.ic_devices_with_tick)
        view.setTitle(R.string.mfa_device_verification_title)
        view.setMessageText(view.getResourceString(R.string.mfa_device_intro_phrase_mobile_number))
        view.setMessageResource(R.string.mfa_button_verify_this_device)
        analytics.trackScreen(ScreenName.LOGIN_VERIFY_NEXT.label)
        SessionContextTracker.setContext(Screen.m_onboarding_mfa_verification)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.let {
            // getLong falls back to -1 when the key is missing, and that sentinel is filtered out
            // so the subject keeps its current state instead of receiving an unknown code.
            it.getLong(ARG_SAVED_STATE, -1).takeIf { value -> value != -1L }?.let {
                stateSubject.onNext(it)
            }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Saves the code the subject currently holds, so a recreated screen resumes at that step.
        outState.putLong(ARG_SAVED_STATE, stateSubject.blockingValue())
    }

}
