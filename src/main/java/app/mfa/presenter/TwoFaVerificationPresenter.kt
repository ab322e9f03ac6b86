/*
 * Runs the two-factor verification screen as a state machine over Long codes held in a
 * BehaviorSubject and handled on the UI scheduler. The first state fills in the mobile-number
 * hints and listens to the view's codeEnabled stream. Any emission there requests a code, passing
 * the questions, and a completed request moves to confirmation, which ends in onCodeSent. Send or
 * confirmation failures, and Fail results from the view, lead to the failed state and an error
 * message. A RecoveryFailedData send error instead carries its activity id through messageSubject
 * back to the first state.
 */
package app.mfa.presenter

import analytics2.Analytics
import app.auth.twofa.MfaView
import app.mfa.MfaActivityApi
import app.mfa.RecoveryFailedData
import app.resources5.PhoneNumberSuffix
import app.resources.R
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Cancel
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Fail
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Pending
import au.com.valrevan.repository.mfa.model.MfaRequestResult.SessionTimeout
import au.com.valrevan.repository.mfa.model.MfaRequestResult.Success
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

class TwoFaVerificationPresenter constructor(private val mfaRepository: MfaActivityApi,
                                             private val mUiScheduler: Scheduler,
                                             private val mRsaToken: String?,
                                             private val mMobileNumber: String,
                                             private val questions: List<TwoFaQuestion>,
                                             private val analytics: Analytics)
    : MfaVerificationBasePresenter() {

    /**
     * These codes differ from DeviceVerificationPresenter's (here 5 is the failed state); they are
     * only compared within this class and are not saved to a Bundle.
     */
    companion object {
        private const val STATE_SEND_CODE = 1L
        private const val STATE_REQUEST_CODE = 2L
        private const val STATE_SUBMIT_FORM = 3L
        private const val STATE_CONFIRM_CODE = 4L
        private const val STATE_FAILED = 5L

        /**
         * Disposes the previous codeEnabled subscription first. STATE_SEND_CODE can be re-entered
         * through the recovery path, and without this each re-entry would add a subscriber, so one
         * emission would start several code requests.
         */
        private fun TwoFaVerificationPresenter.observeVerificationSuccess() {
            codeEnabledSubscription?.dispose()
            codeEnabledSubscription = view?.codeEnabled?.observeOn(mUiScheduler)?.subscribe(analytics, onNext = { onVerificationSuccess(it) })
        }

        private fun TwoFaVerificationPresenter.observeStateChanges() {
            stateSubject.observeOn(mUiScheduler)
                    .subscribe(analytics, onNext = { onStateChanged(it) })
        }

        private fun TwoFaVerificationPresenter.confirmDeviceVerification() {
            view?.let { it.showProgressDialog(it.getResourceString(R.string.mfa_please_wait)) }
            mfaRepository.confirmDeviceVerificationStatus()
                    .observeOn(mUiScheduler)
                    .subscribe(analytics, onError = { handleConfirmError(it) }) {
                        handleConfirmComplete()
                    }

        }

        /**
         * Unlike the device-only flow, this request also carries the question list; with no
         * attached view nothing is shown or sent.
         */
        private fun TwoFaVerificationPresenter.sendVerificationCode() {
            view?.let { view ->
                view.showProgressDialog(view.getResourceString(R.string.mfa_sending))
                mfaRepository.getDeviceVerificationActivityId(mRsaToken, view.getResourceString(R.string.mfa_merchant), questions)
                        .observeOn(mUiScheduler)
                        .subscribe(analytics, onError = { handleSendError(it) }) {
                            handleSendComplete()
                        }
            }
        }

        private fun TwoFaVerificationPresenter.observeVerificationMessage() {
            messageSubject.take(1).observeOn(mUiScheduler)
                    .subscribe(analytics, onNext = { onVerificationMessage(it) })
        }

        private fun TwoFaVerificationPresenter.observeMfaResult() {
            view?.mfaRequestResult?.let {
                it.subscribe(analytics, onNext = { handleMfaResult(it) })
            }
        }

        /**
         * Success joins the same confirm step as a completed send, and Fail goes to STATE_FAILED
         * rather than cancelling; Pending and SessionTimeout change nothing.
         */
        private fun TwoFaVerificationPresenter.handleMfaResult(it: MfaRequestResult) {
            when (it) {
                is Success -> stateSubject.onNext(STATE_CONFIRM_CODE)
                is Fail -> stateSubject.onNext(STATE_FAILED)
                is Cancel -> view?.hideProgressDialog()
                Pending -> {
                }
                SessionTimeout -> {
                }
            }
        }

        /**
         * The Boolean is ignored: every codeEnabled emission, true or false, triggers a code
         * request.
         */
        private fun TwoFaVerificationPresenter.onVerificationSuccess(it: Boolean?) {
            stateSubject.onNext(STATE_REQUEST_CODE)
        }

        private fun TwoFaVerificationPresenter.onStateChanged(it: Long?) {
            when (it) {
                STATE_SEND_CODE -> {
                    view?.run {
                        showMobileHint(
                                if (mMobileNumber.trim().isEmpty()) {
                                    val merchant = getResourceString(R.string.mfa_merchant).replace("Acme ", "")
                                    this.getResourceString(R.string.mfa_first_time_send_code_to, merchant)
                                } else {
                                    this.getResourceString(R.string.mfa_add_hint_mobile_number, PhoneNumberSuffix.lastDigits(mMobileNumber))
                                })
                        showMobileChanged(this.getResourceString(R.string.mfa_did_not_receive_code_msg, getResourceString(R.string.mfa_contact_number)))
                    }
                    observeVerificationSuccess()
                }
                STATE_REQUEST_CODE -> sendVerificationCode()
                STATE_SUBMIT_FORM -> observeVerificationMessage()
                STATE_CONFIRM_CODE -> confirmDeviceVerification()
                STATE_FAILED -> showErrorDialog()
                // unknown states are ignored
                else -> IllegalStateException("State $stateSubject unknown")
            }
        }

        /**
         * The error is not inspected; every confirmation failure hides the dialog and leads to the
         * failure message through STATE_FAILED.
         */
        private fun TwoFaVerificationPresenter.handleConfirmError(error: Throwable) {
            view?.hideProgressDialog()
            stateSubject.onNext(STATE_FAILED)
        }

        private fun TwoFaVerificationPresenter.handleConfirmComplete() {
            view?.hideProgressDialog()
            view?.onCodeSent()
        }

        /**
         * The id is pushed before the state change so that observeVerificationMessage, which takes
         * one value, receives it from the replaying subject; any other error ends in STATE_FAILED.
         */
        private fun TwoFaVerificationPresenter.handleSendError(error: Throwable) {
            view?.hideProgressDialog()
            if (error is RecoveryFailedData) {
                messageSubject.onNext(error.activityId)
                stateSubject.onNext(STATE_SUBMIT_FORM)
            } else {
                stateSubject.onNext(STATE_FAILED)
            }
        }

        private fun TwoFaVerificationPresenter.handleSendComplete() {
            view?.hideProgressDialog()
            stateSubject.onNext(STATE_CONFIRM_CODE)
        }

        /**
         * Going back to STATE_SEND_CODE redraws the hints and re-subscribes to codeEnabled so a
         * fresh request can be triggered; the id is then logged under DEVICE_VERIFICATION.
         */
        private fun TwoFaVerificationPresenter.onVerificationMessage(it: String?) {
            stateSubject.onNext(STATE_SEND_CODE)
            view?.logActivityAction(it!!, "DEVICE_VERIFICATION")
        }

    }

    private val stateSubject: BehaviorSubject<Long> = BehaviorSubject.createDefault(STATE_SEND_CODE)

    private val messageSubject: BehaviorSubject<String> = BehaviorSubject.create()

    private var codeEnabledSubscription: Disposable? = null

    fun showErrorDialog() {
        view?.showErrorResource(R.string.mfa_verification_code_failed)
    }

    override fun onPrimaryAction() {
        view?.proceed()
    }

    override fun onSecondaryAction() {
        view?.clearInput()
    }

    /**
     * MFA results are subscribed before the state stream. The state subscription replays the
     * current code, which on first attach is STATE_SEND_CODE and draws the hints.
     */
    override fun onAttach(view: MfaView) {
        super.onAttach(view)

        observeMfaResult()

        observeStateChanges()
    }

}
