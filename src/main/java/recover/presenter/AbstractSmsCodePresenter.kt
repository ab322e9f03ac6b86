/*
 * Drives an SMS code verification screen. On attach it restores the stored code and phone number
 * into the view, copies typed codes into the shared PasswordData subject, and starts a
 * once-a-second loop that decides whether the input, the resend control and the countdown are
 * shown. A resend request sets the resendEnabled subject to true while it is in flight and back to
 * false when it finishes. A successful resend raises the sent count, restamps the send time in
 * timerState and stores the returned mac. Subclasses supply screen tracking, the code request and
 * the submit step, and reach the constructor dependencies through the public getters.
 */
package recover.presenter

import app.auth.UserService2
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import app.text.StringIds
import app.errors5.ErrorCodeMapper
import analytics2.Analytics
import au.com.valrevan.recover.model.PasswordData
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import Gu.BehaviorSubject
import java.util.concurrent.TimeUnit
import mvp.view.SmsCodeView
import app.core.ordinalNumber
import app.auth3.routeError

abstract class AbstractSmsCodePresenter constructor(
    private val analytics: Analytics,
    private val userRepository: UserService2,
    private val data: BehaviorSubject<PasswordData>,
    private val uiScheduler: Scheduler,
    private val errorHandler: ErrorCodeMapper
) : AbstractVerificationPresenter() {
    /**
     * Holds the send count and send time of the latest code. Each successful resend replaces it,
     * which restarts the 30-second countdown worked out in the timer loop.
     */
    private val timerState = BehaviorSubject.createDefault(SmsDetails())
    /**
     * True only while a resend request is in flight: the request's onSubscribe sets it, and
     * success or error clears it.
     */
    private val resendEnabled = BehaviorSubject.createDefault(false)

    init {
        // trackScreen is abstract and runs during construction, so an override must not rely on
        // properties its own subclass initialises.
        trackScreen()
    }

    abstract fun trackScreen()

    /**
     * Must emit the new mac, which onResendClicked stores in PasswordData on success.
     */
    abstract fun requestSmsCode(formattedPhoneNumber: String, mac: String): Single<String>

    abstract fun submitSmsCode(smsCode: String)

    private fun startResendTimer() {
        // combineLatest emits only after all three sources have emitted once. interval first fires
        // after one second, so the view is first updated about a second after attach and then on
        // every tick or subject change.
        Observable.combineLatest(
            Observable.interval(1, TimeUnit.SECONDS),
            timerState,
            resendEnabled,
            TimerStateCombiner()
        )
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Pair<Boolean, SmsDetails>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(t: Pair<Boolean, SmsDetails>) {
                    val (isResendEnabled, smsDetails) = t

                    // The view's resend control is disabled while a request is in flight and
                    // enabled otherwise.
                    view?.setResendEnabled(!isResendEnabled)

                    val timeMs = System.currentTimeMillis()
                    // Integer division truncates, so a code sent 12,999 ms ago counts as 12
                    // seconds.
                    val timeDeltaSeconds = (timeMs - smsDetails.timeMsSent) / 1000L
                    // Seconds left before another code may be requested
                    val fullTimeDeltaSeconds = 30L - timeDeltaSeconds

                    // Example: 12 s after sending, 30 - 12 = 18, so the input stays hidden and an
                    // 18-second countdown shows. At 45 s the value is -15, so the input shows and
                    // the countdown hides. While a request is in flight the input shows and the
                    // countdown hides whatever the time.
                    view?.setInputVisible(isResendEnabled || fullTimeDeltaSeconds <= 0L)
                    view?.setResendCountdown(!isResendEnabled && fullTimeDeltaSeconds > 0L, fullTimeDeltaSeconds.toInt())
                }
            })
    }

    private fun observeSmsCodeInput() {
        view?.observeSmsCode()
            ?.observeOn(uiScheduler)
            ?.subscribe(object : AnalyticsObserver<String>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(smsCode: String) {
                    // Each emitted code is written into PasswordData, so onAttach can put it back
                    // into a reattached view.
                    data.changedTo {
                        copy(
                            smsCode = smsCode
                        )
                    }
                }
            })
    }

    override fun onAttach(view: SmsCodeView) {
        super.onAttach(view)

        view.showNetworkError()
        view.showContent()

        // Synchronous read of the latest PasswordData, used to prefill the code and to build the
        // countdown message.
        val passwordData = data.blockingValue()
        val formattedPhoneNumber = passwordData.formattedPhoneNumber

        view.setSmsCode(passwordData.smsCode.orEmpty())

        if (formattedPhoneNumber != null) {
            // Only the last three characters are shown; for example, a number ending in 678 yields
            // 678, and a shorter number yields all of it.
            val lastDigits = formattedPhoneNumber.takeLast(3)

            if (lastDigits != null) {
                // The message carries the ordinal of countSmsSent and those digits.
                view.showResendError(
                    view.getResourceString(
                        StringIds.resendCountdownMessage,
                        timerState.blockingValue().countSmsSent.ordinalNumber(),
                        lastDigits
                    )
                )
            }
        }

        // Both subscriptions register their disposables with addToComposite in onSubscribe.
        startResendTimer()
        observeSmsCodeInput()
    }

    override fun onDetach() {
        view?.hideProgressDialog()
        super.onDetach()
    }

    override fun onSubmitClicked() {
        // Does nothing when there is no view or its smsCode is null. An empty code only shows an
        // error and never reaches submitSmsCode.
        view?.smsCode?.let { smsCode ->
            if (smsCode.isEmpty()) {
                view?.showErrorMessage("Please enter the secure code first")
                return
            }

            submitSmsCode(smsCode)
        }
    }

    override fun onResendClicked() {
        // The masked-number message is shown before the mac and phone checks, so it appears even
        // when the request is then refused.
        val passwordData = data.blockingValue()

        view?.let {
            val formattedPhoneNumber = passwordData.formattedPhoneNumber

            if (formattedPhoneNumber != null) {
                val lastDigits = formattedPhoneNumber.takeLast(3)

                if (lastDigits != null) {
                    it.showResendError(
                        it.getResourceString(StringIds.maskedPhoneMessage, lastDigits)
                    )
                }
            }
        }

        val mac = passwordData.mac
        val formattedPhoneNumber = passwordData.formattedPhoneNumber

        // Each check stops here with a message, and sends no request, when the stored mac or
        // formatted number is missing.
        if (mac == null) {
            view?.showMessage("Mac can not be null")
            return
        }

        if (formattedPhoneNumber == null) {
            view?.showMessage("Phone number can not be null")
            return
        }

        requestSmsCode(formattedPhoneNumber, mac)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<String>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                    // Set in onSubscribe so the timer loop reacts before any response arrives.
                    resendEnabled.onNext(true)
                }

                override fun onSuccess(mac2: String) {
                    resendEnabled.onNext(false)

                    // Raises the count and stamps the current time; for example, count 1 becomes 2
                    // and the 30-second countdown restarts from now.
                    val event = timerState.blockingValue().copy(
                        countSmsSent = timerState.blockingValue().countSmsSent + 1,
                        timeMsSent = System.currentTimeMillis()
                    )

                    timerState.onNext(event)

                    // The returned value replaces the stored mac, so the next resend sends it
                    // instead of the old one.
                    this@AbstractSmsCodePresenter.data.changedTo {
                        copy(mac = mac2)
                    }

                    this@AbstractSmsCodePresenter.view?.let {
                        val formattedPhoneNumber = this@AbstractSmsCodePresenter.data.blockingValue().formattedPhoneNumber

                        if (formattedPhoneNumber != null) {
                            val lastDigits = formattedPhoneNumber.takeLast(3)

                            if (lastDigits != null) {
                                it.showResendError(
                                    it.getResourceString(
                                        StringIds.resendCountdownMessage,
                                        timerState.blockingValue().countSmsSent.ordinalNumber(),
                                        lastDigits
                                    )
                                )
                            }
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    resendEnabled.onNext(false)

                    this@AbstractSmsCodePresenter.view?.let {
                        // An error that maps to an ErrorCopy is routed through routeError;
                        // anything unmapped falls back to the mapper's message.
                        val label = errorHandler.toErrorCopy(e)

                        if (label != null) {
                            routeError(label, it)
                            return
                        }

                        it.showMessage(errorHandler.getErrorMessage(e))
                    }
                }
            })
    }

    /**
     * These getters give subclasses and other callers the constructor dependencies, since the
     * properties themselves are private.
     */
    fun getAnalytics(): Analytics =
        analytics

    fun getPasswordDataRelay(): BehaviorSubject<PasswordData> =
        data

    fun getErrorHandler(): ErrorCodeMapper =
        errorHandler

    fun getTimerStateRelay(): BehaviorSubject<SmsDetails> =
        timerState

    fun getUiScheduler(): Scheduler =
        uiScheduler

    fun getUserRepository(): UserService2 =
        userRepository

    private class TimerStateCombiner : Function3<Long, SmsDetails, Boolean, Pair<Boolean, SmsDetails>> {
        /**
         * The tick value is dropped: the interval only forces a new evaluation each second. The
         * pair is (request in flight, current SmsDetails).
         */
        override fun apply(t1: Long, t2: SmsDetails, t3: Boolean): Pair<Boolean, SmsDetails> {
            return Pair(t3, t2)
        }
    }
}
