/*
 * Runs the change-PIN screen. It keeps a numeric UI state in a BehaviorSubject and watches typed
 * PIN text. Each four-character entry is checked against the user's date of birth, and the
 * confirmed PIN is saved with a token from the token provider. MFA challenges raised by the save
 * go to the view, and their results come back through the view's MFA observable, where success
 * finishes setup and cancel restarts entry. After setup, in-app provisioning status picks between
 * the retry screen and the success screen. onAttach must run first, because it starts the
 * subscriptions the other methods rely on.
 */
package app.cardpin

import rallaro.CardService
import analytics2.Analytics
import analytics2.trackScreen
import android.os.Bundle
import app.analytics4.ScreenName
import app.auth.UserService2
import app.core.PinValidator
import app.core.PinValidator.PinResult
import app.core.parseYearMonthDay
import app.errors2.CardErrorMessages
import app.inapp.InAppCardService
import app.mfa.MfaChallengeError
import app.mvp.view.MfaView
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import rx.valueNotNull
import app.token.TokenProvider
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.Pin
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.User
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.concurrent.TimeUnit

class CardPinSetupPresenter internal constructor(
    private val card: Card,
    private val showSuccessDialog: Boolean,
    private val cardsRepository: CardService,
    private val androidPayRepository: InAppCardService,
    private val uiScheduler: Scheduler,
    private val errorHandler: CardErrorMessages,
    private val pinSetupHelper: PinValidator,
    private val isInAppProvisioningEnabled: Boolean,
    private val analytics: Analytics,
    private val rsaRepository: TokenProvider,
    private val userRepository: UserService2
) : CardOptionsPresenter() {
    companion object {
        /**
         * Bundle key under which saveInstanceState stores the current pinState value and
         * restoreInstanceState reads it back.
         */
        private const val STATE_KEY = "state_arg"
    }

    /**
     * Stays null until getUser emits, or when the user has no date of birth, and it is passed to
     * confirmPin as is, so a PIN typed before the user loads is checked with null.
     */
    private var dateOfBirth: Date? = null
    /**
     * Holds the current PIN-text subscription so observePinInput can dispose it before subscribing
     * again each time state 1 is entered.
     */
    private var pinInputDisposable: Disposable? = null
    /**
     * Seeded with 1, so the first subscriber in observePinState starts PIN entry at once; as a
     * BehaviorSubject it also replays the latest state to later subscribers and to
     * saveInstanceState.
     */
    val pinState: BehaviorSubject<Long> = BehaviorSubject.createDefault(1L)

    override fun onAttach(view: MfaView) {
        super.onAttach(view)
        analytics.trackScreen(ScreenName.CARD_CHANGE_PIN.label)
        // Starts before any PIN can be typed, because handlePinInput checks PINs against the
        // loaded date of birth.
        loadDateOfBirth()
        requestMfa()
        // savePin reads the token with getToken, so fetching starts here, before any save can
        // happen.
        rsaRepository.fetchToken(view.getActivity()).subscribe(analytics)
        // Subscribing delivers the current state, which is 1 on a fresh screen and starts PIN
        // input.
        observePinState()
        showDisclaimer()
    }

    override fun onPrimaryAction() {
        // State 3 shows the card's activity id and then parks in state 5.
        pinState.onNext(3)
    }

    override fun onSecondaryAction() {
        view?.showMfaOffline()
    }

    override fun onTertiaryAction() {
        // State 6 shows the success screen.
        pinState.onNext(6)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // A null bundle keeps the current state; a saved value is replayed, so restoring 4 shows
        // nothing and the retry screen does not appear again.
        savedInstanceState?.let {
            pinState.onNext(it.getLong(STATE_KEY))
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putLong(STATE_KEY, pinState.valueNotNull())
    }

    private fun loadDateOfBirth() {
        userRepository.getUser().subscribe(onNext = { storeDateOfBirth(it) })
    }

    private fun storeDateOfBirth(user: User) {
        dateOfBirth = user.dateOfBirth?.parseYearMonthDay()
    }

    private fun onPinTextChanged(pin: String) {
        view?.setPinLength(pin.length)

        // The length indicator updates on every change, but only an entry of exactly four
        // characters is validated.
        if (pin.length == 4) {
            handlePinInput(pin)
        }
    }

    private fun handlePinLookupError(e: Throwable) {
        analytics.trackThrowable(e)
    }

    /**
     * The result of confirmPin picks the step: a first accepted PIN prompts for confirmation, a
     * matching second one moves to state 7 and saves, and every weak or mismatched result shows a
     * titled error. Nothing happens while the view is detached.
     */
    private fun handlePinInput(pin: String) {
        val view = view ?: return

        when (pinSetupHelper.confirmPin(pin, dateOfBirth)) {
            PinResult.PIN1_ACCEPTED -> {
                analytics.trackScreen(ScreenName.CARD_CHANGE_PIN_CONFIRM.label)
                showPinError(view.getResourceString(ResourceIds.pn_enter_confirm_pin))
            }

            PinResult.PIN2_ACCEPTED -> {
                // Moving to 7 before saving keeps the state observer idle while the request runs.
                pinState.onNext(7)
                savePin(pin)
            }

            PinResult.WEAK_PIN_DOB -> showPinError(
                view.getResourceString(ResourceIds.mfa_error_title_2),
                view.getResourceString(ResourceIds.mfa_error_pin_match_date)
            )

            PinResult.WEAK_PIN_REPEATED_NUMBERS -> showPinError(
                view.getResourceString(ResourceIds.mfa_error_title_2),
                view.getResourceString(ResourceIds.mfa_error_pin_repeated_number)
            )

            PinResult.WEAK_PIN_SEQUENTIAL_NUMBERS -> showPinError(
                view.getResourceString(ResourceIds.mfa_error_title_2),
                view.getResourceString(ResourceIds.mfa_error_pin_sequential_number)
            )

            PinResult.PINS_MISMATCH -> showPinError(
                view.getResourceString(ResourceIds.mfa_error_title_2),
                view.getResourceString(ResourceIds.mfa_error_pin_not_match)
            )

            PinResult.PIN_INVALID -> showPinError(
                view.getResourceString(ResourceIds.mfa_title_02)
            )
        }
    }

    /**
     * Also used for the confirmation prompt; each text is skipped when null.
     */
    private fun showPinError(title: String? = null, error: String? = null) {
        view?.apply {
            showMfaLoading()
            title?.let { showMfaTitle(it) }
            error?.let { showMfaError(it) }
        }
    }

    private fun savePin(pin: String) {
        // The !! throws if the card has no id, before any request is made.
        cardsRepository.setCardPin(card.id!!, pin, rsaRepository.getToken())
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Pin>(analytics) {
                override fun onSuccess(pinAuthorization: Pin) {
                    finishPinSetup()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // An MFA challenge passes its activity id and action to the view; the outcome
                    // comes back through the observer set up in requestMfa.
                    if (e is MfaChallengeError) {
                        view?.startMfaAction(e.activityId, e.mfaAction)
                    } else {
                        showErrorMessage(e)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                    // Input is cleared as soon as the request starts.
                    view?.clearMfaInput()
                }
            })
    }

    private fun showDisclaimer() {
        val pinDisclaimer = Disclaimers().pin

        // A null or blank disclaimer finishes the MFA flow instead of showing text.
        if (pinDisclaimer.isNullOrBlank()) {
            view?.finishMfa()
        } else {
            view?.showMfaDisclaimerText(pinDisclaimer)
        }
    }

    private fun requestMfa() {
        // With no view attached nothing is subscribed, so MFA results are not observed for that
        // attach.
        val observable = view?.observeMfaResult()
        observable?.subscribe(object : AnalyticsObserver<MfaRequestResult>(analytics) {
            override fun onNext(mfaResult: MfaRequestResult) {
                return when (mfaResult) {
                    is MfaRequestResult.Success -> finishPinSetup()
                    is MfaRequestResult.Fail -> showErrorMessage(mfaResult.throwable)
                    is MfaRequestResult.Cancel -> {
                        // Cancel shows the error title, resets the validator to expect a first PIN
                        // and returns to state 1, which clears input and resubscribes to PIN text.
                        showPinError(view?.getResourceString(ResourceIds.mfa_error_title_2), null)
                        pinSetupHelper.expectFirstPin()
                        pinState.onNext(1)
                    }

                    MfaRequestResult.Pending, MfaRequestResult.SessionTimeout -> {
                        // Do nothing
                    }
                }
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        })
    }

    /** Drives the screen from the numeric UI state held in [pinState]. */
    private fun observePinState() {
        pinState.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Long>() {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            override fun onNext(uiState: Long) {
                when (uiState) {
                    1L -> {
                        view?.clearMfaInput()
                        observePinInput()
                        view?.showMfaCard(card)
                    }

                    7L -> {
                        // Don't do anything whilst waiting to complete pin setup
                    }

                    // Moving straight on to 4 means a replay of the latest value, after
                    // resubscribing or restoring, cannot show the retry screen twice.
                    2L -> {
                        view?.showMfaRetry()
                        pinState.onNext(4)
                    }

                    4L -> {
                        // Only show retry screen once when observer can notify multiple times
                    }

                    3L -> {
                        // The !! throws if the card has no id.
                        val id = card.id!!
                        view?.showActivityId(id)
                        pinState.onNext(5)
                    }

                    5L -> {
                    }

                    6L -> view?.showMfaSuccess()

                    else -> IllegalStateException("State $pinState unknown")
                }
            }
        })
    }

    private fun showErrorMessage(e: Throwable) {
        view?.showMfaCardError(errorHandler.getErrorMessage(e))
    }

    /** Shows the success screen, offering Android Pay first when the card is eligible. */
    private fun finishPinSetup() {
        val view = view ?: return

        view.hideMfaLoading()

        // Provisioning is checked only when both flags are set; otherwise success shows at once.
        if (showSuccessDialog && isInAppProvisioningEnabled) {
            // The chain yields true at the first true emission and false if the source completes
            // without one. No answer within 1200 ms raises an error, which onError maps to state
            // 6, the same as false.
            androidPayRepository.observeIsProvisioned(card.id!!)
                .filter { it }
                .first(false)
                .timeout(1200L, TimeUnit.MILLISECONDS)
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
                    override fun onSuccess(isCardEligibleForAndroidPay: Boolean) {
                        // A result that arrives after the view detaches changes no state.
                        if (this@CardPinSetupPresenter.view != null) {
                            if (isCardEligibleForAndroidPay) {
                                pinState.onNext(2)
                            } else {
                                pinState.onNext(6)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        pinState.onNext(6)
                    }

                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }
                })
        } else {
            view.showMfaSuccess()
        }
    }

    /**
     * Disposing the previous subscription first leaves one listener on the PIN text, even though
     * state 1 can be entered many times.
     */
    fun observePinInput() {
        val view = view ?: return
        pinInputDisposable?.dispose()
        val disposable = view.observeActivityId()
            .observeOn(uiScheduler)
            .subscribe(
                { onPinTextChanged(it) },
                { handlePinLookupError(it) }
            )
        pinInputDisposable = disposable
        addSubscription(disposable)
    }
}
