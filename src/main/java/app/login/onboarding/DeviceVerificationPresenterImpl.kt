/*
 * Runs device verification as a small state machine held in stateSubject. requestMfaChallenge
 * moves it to the trigger state, and the state observer then calls the repository. An
 * ActivityVerification error feeds its activity id into tokenSubject and moves the machine to the
 * waiting state, which subscribes to tokenSubject and hands the first id to the view's MFA
 * challenge before resetting to idle. The final MFA outcome arrives separately through the view's
 * mfaResultState flow. The current state is saved to the Bundle and restored from it, so a
 * recreated screen resumes where it was.
 */
package app.login.onboarding

import Dw.c
import arrow.core.Either
import w3.error
import app.login.fragment.DeviceVerificationView
import app.analytics4.ScreenName
import app.analytics5.ScreenContextTracker
import app.analytics5.Screen
import app.rx.blockingValue as valueNotNull
import analytics2.Analytics
import analytics2.trackScreenOnly
import android.os.Bundle
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.DeviceManagementRepositoryImpl
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import app.token.TokenProvider as RsaRepository
import idling.IdlingResourceHolder
import kotlinx.coroutines.launch
import logging.Logger2
import resources.StringIds

class DeviceVerificationPresenterImpl(
    private val deviceManagementRepository: DeviceManagementRepository,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val uiScheduler: fu.u_2,
    private val rsaRepository: RsaRepository,
    private val analytics: Analytics
) : DeviceVerificationPresenter() {

    private val stateSubject = Gu.a_2.z1(STATE_IDLE)
    private val tokenSubject = Gu.a_2.y1<String>()

    /**
     * Order of the calls below: the RSA token refresh is requested, then the MFA result flow is
     * watched, then the state observer is attached, and screen tracking comes last.
     */
    override fun onAttach(view: DeviceVerificationView) {
        super.onAttach(view)

        view.updateRsaToken()
        watchMfaResult()
        observeState()
        analytics.trackScreenOnly(ScreenName.LOGIN_VERIFY_NEXT.label)
        ScreenContextTracker.setContext(Screen.m_onboarding_mfa_verification)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // A missing key yields the default -1, which is skipped so the idle state set at
        // construction is kept; a saved value such as 5 is replayed into stateSubject.
        savedInstanceState
            ?.getLong(STATE_ARG, -1)
            ?.takeIf { it != -1L }
            ?.let(stateSubject::onNext)
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Stores the current state value, so a screen recreated while waiting for a token restores
        // 5 and subscribes to tokenSubject again.
        outState.putLong(STATE_ARG, stateSubject.valueNotNull())
    }

    override fun requestMfaChallenge() {
        stateSubject.onNext(STATE_TRIGGER_MFA_CHALLENGE)
    }

    private fun observeState() {
        stateSubject
            .observeOn(uiScheduler)
            .subscribe(analytics) { onStateChanged(it) }
    }

    /**
     * Idle does nothing, and each other known state starts its own step, so emitting a state again
     * reruns that step.
     */
    private fun onStateChanged(state: Long?) {
        when (state) {
            STATE_IDLE -> Unit
            STATE_TRIGGER_MFA_CHALLENGE -> triggerMfaChallenge()
            STATE_WAIT_VERIFICATION_TOKEN -> observeVerificationToken()
            else -> IllegalStateException("State $stateSubject unknown")
        }
    }

    private fun observeVerificationToken() {
        IdlingResourceHolder.acquire()
        // Only the first token delivered to this subscription opens the challenge, and later
        // emissions are ignored; the idling hold acquired above is released after the challenge is
        // launched.
        var handled = false
        tokenSubject
            .observeOn(uiScheduler)
            .subscribe(analytics) {
                if (!handled) {
                    handled = true
                    onVerificationTokenReceived(it)
                }
            }
    }

    private fun onVerificationTokenReceived(token: String) {
        // Resets to idle before launching, so a later save stores idle rather than the waiting
        // state.
        stateSubject.onNext(STATE_IDLE)
        val mac = mBankingMacUserAccountEnvironment.mac
        // A null mac is only logged; the challenge is still launched with it.
        if (mac == null) {
            Logger2.e(IllegalStateException("Mac should not be null here"))
        }
        view?.launchMfaChallenge(
            activityId = token,
            action = "DEVICE_VERIFICATION_V3",
            mac = mac
        )
        IdlingResourceHolder.release()
    }

    private fun triggerMfaChallenge() {
        // Captures the view once; without a view nothing is requested.
        val view = view ?: return
        presenterScope.launch {
            IdlingResourceHolder.acquire()
            view.showProgressDialog(view.getResourceString(StringIds.loadingMessage))
            val result = deviceManagementRepository.triggerDeviceVerification(
                rsaToken = rsaRepository.getToken(),
                appName = view.getResourceString(StringIds.transactionMode)
            ).c()
            view.hideProgressDialog()
            // Right means the device was verified directly; Left carries an error cast to
            // TriggerDeviceVerificationError, whose ActivityVerification case means a further MFA
            // step is needed rather than a failure.
            when (result) {
                is Either.Left -> {
                    when (val exception =
                        result.error as DeviceManagementRepositoryImpl.TriggerDeviceVerificationError) {
                        is DeviceManagementRepositoryImpl.TriggerDeviceVerificationError.GenericError -> {
                            Logger2.e(exception)
                            view.onVerificationCancelled()
                        }

                        is DeviceManagementRepositoryImpl.TriggerDeviceVerificationError.ActivityVerification -> {
                            // Keeps the dialog up while the challenge is prepared; the activity id
                            // is emitted before the state moves to waiting, and that state change
                            // is the step that subscribes to tokenSubject.
                            view.showProgressDialog(view.getResourceString(StringIds.loadingMessage))
                            tokenSubject.onNext(exception.activityId)
                            stateSubject.onNext(STATE_WAIT_VERIFICATION_TOKEN)
                        }
                    }
                }
                is Either.Right -> {
                    view.onVerificationSuccess()
                }
            }
        }
        // Released as soon as the challenge coroutine has been launched
        IdlingResourceHolder.release()
    }

    private fun watchMfaResult() {
        presenterScope.launch {
            // Without a view at launch, no results are collected.
            val viewInstance = view ?: return@launch
            // Each result re-reads view, so a detached view is skipped; Fail and SessionTimeout
            // both cancel, Cancel only hides the dialog and leaves the screen open, and Pending
            // changes nothing.
            viewInstance.mfaResultState?.collect { state ->
                when (state) {
                    is MfaRequestResult.Success -> {
                        view?.hideProgressDialog()
                        view?.onVerificationSuccess()
                    }
                    is MfaRequestResult.Fail -> {
                        view?.hideProgressDialog()
                        view?.onVerificationCancelled()
                    }
                    is MfaRequestResult.Cancel -> {
                        view?.hideProgressDialog()
                    }
                    MfaRequestResult.Pending -> Unit
                    MfaRequestResult.SessionTimeout -> {
                        view?.hideProgressDialog()
                        view?.onVerificationCancelled()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The state codes are persisted as longs; -1 is not among them because restore treats it
         * as no saved state.
         */
        private const val STATE_IDLE = 1L
        private const val STATE_TRIGGER_MFA_CHALLENGE = 3L
        private const val STATE_WAIT_VERIFICATION_TOKEN = 5L
        private const val STATE_ARG = "arg_state"
    }
}
