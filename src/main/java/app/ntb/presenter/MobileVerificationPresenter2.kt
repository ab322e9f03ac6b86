/*
 * Drives a one-time SMS code screen: it requests a code, checks the code the user enters, and
 * switches into a timed soft-lock mode when the service refuses to resend. All screen data lives
 * in one serializable PresenterState, and every change goes through updateState, which renders a
 * UiState to the attached view and restarts the progress countdown while soft-locked. Attaching
 * the view renders the current state and sends a code only if none was sent before. A successful
 * send stores the response whose challengeId verification later needs. Network and countdown
 * errors all go through errorHandler, which picks soft lock, a code error, a toast or a full
 * loading error.
 */
package app.ntb.presenter

import android.os.Bundle
import analytics2.Analytics
import app.clock.TimeProvider
import app.core.ApiException2 as ApiException
import app.errors2.MacErrorInspector
import app.ntb.NtbRepository
import app.ntb.flow.ApplicationStep
import app.phone.PhoneInfoProvider
import app.resourceids3.ValueTable
import app.util2.isAtLeastAndroid13
import app.util3.DateTimeUtils
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.view.activity.OtpView
import au.com.valrevan.repository.ntb.model.SendOtpSmsResponse
import au.com.valrevan.widget.ToastHelper.ToastType
import com.valrevan.service.api.exception.ResendChallengeSoftLockMacServiceThrowable
import com.valrevan.service.api.model.SoftLockData
import fu.u_2
import idling.IdlingResourceHolder
import java.io.Serializable
import java.util.concurrent.TimeUnit
import androidx.core.math.MathUtils
import tracking.AnalyticsHelper
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MobileVerificationPresenter2(
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    private val kronosRepository: TimeProvider,
    private val supportRepository: PhoneInfoProvider,
    private val ntbServiceErrorHandlerImpl: MacErrorInspector,
    private val ntbRepository: NtbRepository,
    private val applicationResourceProvider: ApplicationResourceProvider
) : MobileVerificationPresenter() {
    /**
     * Replaced through copy in updateState, except otpSmsResponse, which sendOtp assigns directly
     * without a render.
     */
    private var state = PresenterState()
    /**
     * At most one countdown runs: startCountdown disposes the previous subscription before storing
     * the new one, and cancelCountdown sets this to null.
     */
    private var countdownDisposable: Disposable? = null

    override fun resendCode() {
        // Clears a full-screen loading error first, so the retry shows progress instead of the old
        // error; unlike sendVerificationCode, this logs no analytics event.
        clearLoadingError()
        showProgressBar()
        sendOtp()
    }

    override fun onBackPressed() {
        clearSoftLockState()
    }

    private fun clearSoftLockState() {
        // With showSoftLockState false, later updateState calls no longer restart the countdown;
        // confirm is also disabled.
        updateState { it.copy(showSoftLockState = false, isConfirmButtonEnabled = false) }
    }

    override fun onStart() {
        // A pending request's progress bar is only hidden here; otherwise starting is tracked and
        // reported as a cancelled verification, the same as onCancel.
        if (state.showProgressBar) {
            hideProgressBar()
            return
        }

        AnalyticsHelper.trackAnalyticsEvent(analytics, applicationResourceProvider.getAnalyticsEvent(ApplicationStep.UNKNOWN, "2fa_cancel"))
        view?.showVerificationResult(false)
    }

    override fun onCancel() {
        AnalyticsHelper.trackAnalyticsEvent(analytics, applicationResourceProvider.getAnalyticsEvent(ApplicationStep.UNKNOWN, "2fa_cancel"))
        view?.showVerificationResult(false)
    }

    override fun sendVerificationCode(mobileNumber: String) {
        // The mobileNumber argument is not used; sendOtp takes the number from the view's masked
        // phone number.
        AnalyticsHelper.trackAnalyticsEvent(analytics, applicationResourceProvider.getAnalyticsEvent(ApplicationStep.UNKNOWN, "2fa_resend"))
        sendOtp()
    }

    override fun verifyMobileCode(mobileNumber: String, code: String) {
        AnalyticsHelper.trackAnalyticsEvent(analytics, applicationResourceProvider.getAnalyticsEvent(ApplicationStep.UNKNOWN, "2fa_submit"))
        showProgressBar()
        clearOtpError()
        // Fails with ApiException when no code has been sent successfully yet; doFinally hides the
        // progress bar after both success and error, and errors go to errorHandler.
        val subscription = validateOtp(mobileNumber, code)
            .observeOn(uiScheduler)
            .doFinally { hideProgressBar() }

        subscription.subscribe(analytics, onError = ::errorHandler) {
            view?.showVerificationResult(true)
        }
    }

    override fun onAttach(view: OtpView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(ApplicationStep.UNKNOWN, "mobile_verification"))
        // Returns the current state unchanged, so the only effect is rendering it to the newly
        // attached view and restarting the countdown when soft-locked.
        updateState { state }

        // After a restore with isPageLoaded true, no new code is sent.
        if (!state.isPageLoaded) {
            sendOtp()
        }
    }

    override fun submitSmsCode(smsCode: String) {
        // Only exactly six characters enable confirm; for example, 5 or 7 characters disable it.
        if (smsCode.length == MAX_INPUT_LENGTH) {
            enableConfirmButton()
            return
        }
        disableConfirmButton()
    }

    /**
     * createdByElapsed is elapsed lock time divided by lock duration, from 0 up to 1; at 1 the
     * lock is over and retry is enabled.
     */
    private fun onCountdownTick(createdByElapsed: Float) {
        view?.setProgress(createdByElapsed)
        updateCountdownText()

        if (createdByElapsed >= 1f) {
            cancelCountdown()
        }
    }

    private fun updateCountdownText() {
        val duration = getSoftLockDuration()
        // getRemainingLockTime returns the elapsed part, so this difference is the time still
        // left: duration 60000 and elapsed 45000 give 15000, passed on as 15 after integer
        // division by 1000.
        val consumedTime = duration - getRemainingLockTime()
        val text = DateTimeUtils.formatCountdown(consumedTime / 1000)

        view?.showTimeLeft(text)
    }

    private fun cancelCountdown() {
        // enableRetryButton runs updateState, which starts a fresh countdown while soft-locked.
        // Disposing afterwards stops that new subscription, so swapping these steps would leave a
        // countdown running.
        enableRetryButton()
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    /**
     * Stored whole in the saved-instance Bundle, so it must stay Serializable; OtpView.UiState
     * receives only the seven flags and messages copied in updateState.
     */
    data class PresenterState(
        val isPageLoaded: Boolean = false,
        var otpSmsResponse: SendOtpSmsResponse? = null,
        val softLockData: SoftLockData? = null,
        val isConfirmButtonEnabled: Boolean = false,
        val isRetryButtonEnabled: Boolean = false,
        val softLockWarning: String? = null,
        val supportPhoneNumber: String? = null,
        val showSoftLockState: Boolean = false,
        val softLockConsumedTime: Long = 0,
        val loadingErrorMessage: String? = null,
        val otpErrorMessage: String? = null,
        val showProgressBar: Boolean = false
    ) : Serializable

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        val bundle = savedInstanceState ?: return
        // From Android 13 the typed getSerializable is used; older versions use the deprecated
        // call with a safe cast. A missing Bundle, or a missing or wrong-typed value, keeps the
        // current state.
        val presenterState = if (isAtLeastAndroid13()) {
            bundle.getSerializable(STATE_KEY, PresenterState::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(STATE_KEY) as? PresenterState
        }
        state = presenterState ?: state
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(STATE_KEY, state)
    }

    private fun enableConfirmButton() {
        updateState { it.copy(isConfirmButtonEnabled = true) }
    }

    private fun disableConfirmButton() {
        updateState { it.copy(isConfirmButtonEnabled = false) }
    }

    private fun enableRetryButton() {
        updateState { it.copy(isRetryButtonEnabled = true) }
    }

    private fun markPageLoaded() {
        updateState { it.copy(isPageLoaded = true) }
    }

    /**
     * Each call re-renders the whole UiState, and while showSoftLockState is true it also restarts
     * the countdown, even for unrelated changes such as hiding the progress bar.
     */
    private fun updateState(stateUpdate: (PresenterState) -> PresenterState) {
        state = stateUpdate(state)
        val viewState = OtpView.UiState(
            state.isPageLoaded,
            state.isConfirmButtonEnabled,
            state.isRetryButtonEnabled,
            state.showSoftLockState,
            state.loadingErrorMessage,
            state.otpErrorMessage,
            state.showProgressBar
        )

        view?.render(viewState)

        if (state.showSoftLockState) {
            startCountdown()
        }
    }

    /**
     * Requests the code. When the screen is first attached, the code is sent automatically.
     */
    private fun sendOtp() {
        // Acquired before the request and released in doFinally, so an idling-resource check sees
        // the screen busy until the send finishes.
        IdlingResourceHolder.acquire()
        showProgressBar()
        clearOtpError()
        val otpView = view ?: return
        val subscription = ntbRepository.sendOtpSms(otpView.getMaskedPhoneNumber())
            .observeOn(uiScheduler)
            .doFinally {
                hideProgressBar()
                IdlingResourceHolder.release()
            }.doOnSuccess { sendOtpSmsResponse ->
                view?.let {
                    // Checked before markPageLoaded below, so the first send shows the sent
                    // message and every later send shows the resent message.
                    val message = if (state.isPageLoaded) {
                        it.getResourceString(ValueTable.otpResentMessage)
                    } else {
                        it.getResourceString(ValueTable.otpSentMessage)
                    }
                    it.showMessage(message, ToastType.INFO)
                }
                markPageLoaded()
                // With one attempt left, a warning dialog naming the support phone number is
                // shown.
                if (sendOtpSmsResponse.challengeSoftLockAttemptsRemaining == 1L) {
                    showSoftLockWarning()
                }
            }

        // Runs after doOnSuccess; the stored response supplies the challengeId that validateOtp
        // needs.
        subscription.subscribe(analytics, onError = ::errorHandler) { response ->
            state.otpSmsResponse = response
        }
    }

    private fun clearLoadingError() {
        updateState { it.copy(loadingErrorMessage = null) }
    }

    private fun clearOtpError() {
        updateState { it.copy(otpErrorMessage = null) }
    }

    private fun showProgressBar() {
        updateState { it.copy(showProgressBar = true) }
    }

    private fun hideProgressBar() {
        updateState { it.copy(showProgressBar = false) }
    }

    private fun errorHandler(throwable: Throwable) {
        // Order matters: a soft-lock error with usable SoftLockData wins, while one without data
        // falls through to the checks below.
        when (throwable) {
            is ResendChallengeSoftLockMacServiceThrowable -> {
                ntbServiceErrorHandlerImpl.getSoftLockData(throwable)?.let { showSoftLock(it); return }
            }
        }

        // An invalid code goes to showLoadingError, which sets otpErrorMessage with the
        // invalid-code text rather than loadingErrorMessage.
        if (ntbServiceErrorHandlerImpl.isInvalidOtp(throwable)) {
            showLoadingError()
            return
        }

        if (ntbServiceErrorHandlerImpl.isExpiredOtp(throwable)) {
            showOtpError()
            return
        }

        // Once the page has loaded, remaining errors appear as a toast; before that, they become
        // loadingErrorMessage for the whole screen.
        if (state.isPageLoaded) {
            view?.showMessage(ntbServiceErrorHandlerImpl.getErrorMessage(throwable), ToastType.ERROR)
        } else {
            showUnknownError(throwable)
        }
    }

    // region Soft lock implementation
    private fun showSoftLock(softLockData: SoftLockData) {
        AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(ApplicationStep.UNKNOWN, "soft_lock"))
        // Setting isPageLoaded makes later errors appear as toasts and stops reattaching from
        // resending. showSoftLockState makes this same update start the countdown, and retry stays
        // off until it ends.
        updateState {
            it.copy(
                isPageLoaded = true,
                softLockData = softLockData,
                isRetryButtonEnabled = false,
                showSoftLockState = true
            )
        }
    }

    private fun showSoftLockWarning() {
        val phoneNumber = supportRepository.getPhoneNumber()
        view?.let {
            it.showNumberDialog(
                it.getResourceString(ValueTable.softLockWarningMessage, phoneNumber),
                phoneNumber
            )
            AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(ApplicationStep.UNKNOWN, "soft_lock_warning"))
        }
    }

    private fun startCountdown() {
        countdownDisposable?.dispose()
        // startWith emits at once, then the interval ticks every 50 ms; ticks are observed on
        // uiScheduler before the view is updated.
        val subscription = Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS)
            .startWith(0L)
            .map {
                // Fraction of the lock time already elapsed, capped at 1
                val remainingFraction = (getRemainingLockTime().toFloat() / getSoftLockDuration())
                if (remainingFraction >= 1f) 1f else remainingFraction
            }
            .observeOn(uiScheduler)

        countdownDisposable = subscription.subscribe(analytics, onError = ::errorHandler) { progress ->
            onCountdownTick(progress)
        }
    }

    private fun getRemainingLockTime(): Long {
        val softLockTime = state.softLockData?.let {
            // Clamping keeps the time inside the lock window. With lastOtpSendTime 1000, expiry
            // 61000 and now 31000, the result is 30000 ms elapsed; before the window it is 0,
            // after it the full 60000. Without soft-lock data, the result is 0.
            MathUtils.clamp(kronosRepository.now(), it.lastOtpSendTime, it.softlockExpiryMs)
        } ?: return 0

        return softLockTime - (state.softLockData?.lastOtpSendTime ?: 0)
    }

    private fun getSoftLockDuration(): Long {
        // time in ms when duration of lock is ended
        val softLockExpiryTime = state.softLockData?.softlockExpiryMs ?: 0
        // time the last code was sent
        val lastOTPSendTime = state.softLockData?.lastOtpSendTime ?: 0

        // Lock length in ms, for example 61000 − 1000 = 60000; 0 when there is no soft-lock data.
        return softLockExpiryTime - lastOTPSendTime
    }

    // endregion
    // region Error state handling
    private fun showUnknownError(throwable: Throwable) {
        AnalyticsHelper.trackUnknownError(analytics, applicationResourceProvider)
        // Reached only before the page has loaded; afterwards errorHandler shows a toast instead.
        updateState { it.copy(loadingErrorMessage = ntbServiceErrorHandlerImpl.getErrorMessage(throwable)) }
    }

    private fun showOtpError() {
        view?.let { otpView ->
            updateState { it.copy(otpErrorMessage = otpView.getResourceString(ValueTable.expiredOtpError)) }
        }
    }

    private fun showLoadingError() {
        view?.let { otpView ->
            updateState { it.copy(otpErrorMessage = otpView.getResourceString(ValueTable.invalidOtpError)) }
        }
    }

    // endregion
    // region Otp validation
    private fun validateOtp(mobileNumber: String, code: String): Completable {
        // Validation is only possible once a code has been triggered successfully
        val challengeId = state.otpSmsResponse?.challengeId

        // Without a challengeId, the returned Completable fails, and verifyMobileCode routes that
        // failure to errorHandler.
        return challengeId?.let { ntbRepository.validateOtp(mobileNumber, it, code) }
            ?: Completable.error(ApiException("Security code has not been triggered successfully"))
    }
    // endregion

    companion object {
        const val STATE_KEY = "saved_state"
        /**
         * 50 ms gives 20 progress updates per second.
         */
        const val PROGRESS_INTERVAL_MS = 50L
        const val MAX_INPUT_LENGTH = 6
    }
}
