/*
 * Runs the credit-limit decrease screen as a state machine held in dialogState. The
 * BehaviorSubject starts at LOADING, and observeState reacts by fetching the product's minimum
 * limit, which fills limitRange and picks an eligibility state. Each state change rebuilds the
 * item list through updateContent, which diffs it against the cached items. Typed amounts flow
 * through amountSubject and re-render the form only while it is visible. Save clicks pulse
 * confirmSubject, which submits the decrease and moves the state to SUCCESS or FAILED.
 */
package app.budget.presenter2

import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import accounts2.AccountApi
import app.analytics.cld.CldEligibilityFailedEvent
import app.analytics.cld.CldFailedEvent
import app.analytics.cld.CldSubmitClickEvent
import app.analytics.cld.CldSuccessEvent
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.chat3.ChatView
import app.clock.TimeProvider
import app.diff.ItemListDiffer
import app.option.None
import app.option.Option
import app.option.toOption
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import app.support.request.SupportRequestType
import app.util3.DateTimeUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.cld.view.item.NewLimitValidationStatusItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import limit.LimitItemFactory
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * layoutManager builds the item lists for each state, and kronosRepository supplies the instant
 * used once for formattedAmount.
 */
class DecreaseLimitPresenter(
    private val account: Account,
    private val accountRepository: AccountApi,
    private val kronosRepository: TimeProvider,
    private val uiScheduler: Scheduler,
    private val layoutManager: LimitItemFactory,
    private val analytics: Analytics,
) : AmountPresenter() {

    /**
     * States are plain Ints compared in when blocks; any other value falls into empty else
     * branches and does nothing.
     */
    companion object {
        // Dialog states
        private const val LOADING = 0
        private const val OVER_LIMIT = 1
        private const val MINIMUM_LIMIT = 2
        private const val FORM_VISIBLE = 3
        private const val SUCCESS = 4
        private const val FAILED = 5
        private const val GENERIC_ERROR = 6
    }

    /**
     * Bounds for the new limit; it stays at (0, 0) until the product limit has loaded.
     */
    data class MinMaxLimit(val min: Long, val max: Long)

    private val itemDiffer = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()
    /**
     * Starts at LOADING, and a BehaviorSubject replays its latest value, so subscribing in
     * observeState starts the product-limit load at once.
     */
    private val dialogState = BehaviorSubject.createDefault(LOADING)
    private val amountSubject = BehaviorSubject.createDefault<Option<Long>>(None)
    private val limitRange = BehaviorSubject.createDefault(MinMaxLimit(0, 0))
    /**
     * Pulsed true then false by onSaveClicked; false values are ignored by observeConfirm.
     */
    private val confirmSubject = BehaviorSubject.createDefault(false)
    /**
     * Holds the result of getTimeZoneAbbrevForInstant for the instant at construction; it is
     * computed once and passed with every updateAvailability call.
     */
    private val formattedAmount = DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant())

    private fun updateLimitRange(productLimit: Long) {
        /**
         * The new limit may not go below the balance or the product limit, e.g. balance 1200.75
         * (truncated to 1200) and product limit 1000 give min 1200, and credit limit 5000 gives
         * max 5000. With no position, the range is productLimit to Long.MAX_VALUE.
         */
        val minLimit = maxOf(account.position?.balance?.toLong() ?: 0L, productLimit)
        val maxLimit = account.position?.creditLimit?.toLong() ?: Long.MAX_VALUE

        limitRange.onNext(MinMaxLimit(minLimit, maxLimit))
    }

    private fun resolveLimitState(productLimit: Long): Int {
        // Order matters, because over-limit wins first. Balance 5200 against limit 5000 gives
        // OVER_LIMIT; limit 1000 with product limit 1000 gives MINIMUM_LIMIT, since 1000 <= 1000.
        // Limit 5000 with product limit 1000 gives FORM_VISIBLE. The balance test compares
        // BigDecimals with their fractions, while the second test truncates to Long.
        return when {
            (account.position?.balance ?: BigDecimal.ZERO) > (account.position?.creditLimit
                ?: BigDecimal(Long.MAX_VALUE)) -> OVER_LIMIT
            (account.position?.creditLimit?.toLong()
                ?: Long.MAX_VALUE) <= productLimit -> MINIMUM_LIMIT
            else -> FORM_VISIBLE
        }
    }

    private fun loadProductLimit() {
        accountRepository.getProductCreditLimit(account.product.productKey!!)
            .doOnSuccess {
                // The range is set before the state is emitted, so showBalanceContent reads a
                // loaded limitRange when FORM_VISIBLE arrives.
                updateLimitRange(it.toLong())
            }
            .flatMap { Single.just(resolveLimitState(it.toLong())) }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Int>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    view?.showProgressDialog("Loading", d)
                    // Ties the request to the presenter's composite so it is disposed with the
                    // other subscriptions.
                    addToComposite(d)
                }

                override fun onSuccess(state: Int) {
                    // If the view is gone, the result is dropped and the state stays LOADING. A
                    // later onAttach resubscribes observeState, gets LOADING replayed and loads
                    // again.
                    if (!isViewAttached) {
                        return
                    }

                    view?.hideProgressDialog()
                    dialogState.onNext(state)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) {
                        return
                    }

                    // Lets the base observer handle the error first, then falls back to
                    // GENERIC_ERROR.
                    super.onError(e)
                    view?.hideProgressDialog()
                    dialogState.onNext(GENERIC_ERROR)
                }
            })
    }

    /**
     * Clears the list for ineligible, error and failure states and turns the action button into
     * close.
     */
    private fun showEmptyState(state: Int) {
        updateContent(emptyList(), state)
        view?.onActionButtonClicked(R.string.action_close)
    }

    /**
     * Used for SUCCESS: it first clears the list, then shows the new-limit items only if an amount
     * was entered.
     */
    private fun showMinimumLimit(state: Int) {
        updateContent(emptyList(), state)

        amountSubject.value?.orNull()?.let {
            updateContent(layoutManager.buildNewLimitItems(it), state)
        }

        view?.onActionButtonClicked(R.string.action_close)
    }

    private fun submitDecrease() {
        // While a validation status item is in the list, submission is blocked. Nothing happens
        // either when no amount has been entered.
        val item = items.firstOrNull { it is NewLimitValidationStatusItem }

        item ?: run {
            amountSubject.value?.orNull()?.let {
                // Logs the amount and the reduction, e.g. limit 5000 and amount 3000 give 2000.
                // The reduction is null when there is no credit limit.
                analytics.trackEvent(
                    CldSubmitClickEvent(
                        it,
                        account.position?.creditLimit?.toLong()?.minus(it)
                    )
                )

                // The result is delivered on uiScheduler: an error goes to onDecreaseFailed and
                // completion to onDecreaseSucceeded.
                val subscription = accountRepository.postDecreaseCreditLimit(
                    account.resourceId,
                    BigDecimal.valueOf(it)
                )
                    .observeOn(uiScheduler)
                    .subscribe(
                        analytics,
                        onError = { onDecreaseFailed(it) },
                        onComplete = { onDecreaseSucceeded() })

                view?.showProgressDialog("Processing", subscription)
                view?.hideChatWindow()
            }
        }
    }

    private fun onDecreaseSucceeded() {
        view?.hideProgressDialog()
        dialogState.onNext(SUCCESS)
        MeltaTecSdk.setContext(Screen.m_card_decrease_limit_acknowledgement)
    }

    private fun onDecreaseFailed(it: Throwable) {
        view?.hideProgressDialog()
        dialogState.onNext(FAILED)
    }

    private fun updateContent(itemList: List<BaseItem<*, *>>, state: Int) {
        // When the cache is empty, the new list is copied in and pushed whole. Otherwise it goes
        // through the differ against the cached items. An empty list on an empty cache adds
        // nothing.
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let {
                itemDiffer.applyDiff(
                    items,
                    itemList,
                    it.getSmootherImpl()
                )
            }
        }

        // Availability is refreshed on every call, whichever branch ran, with the given state.
        view?.updateAvailability(state, formattedAmount)
    }

    private fun subscribeToAmount() {
        // Typing bursts collapse: a value passes only after a 100 ms pause, at most once per 300
        // ms window. RxJava runs these timers on its computation scheduler, hence the later
        // observeOn(uiScheduler). The filter drops amounts unless the form is visible.
        amountSubject.debounce(100, TimeUnit.MILLISECONDS)
            .throttleLast(300, TimeUnit.MILLISECONDS)
            .filter(isBalanceState)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Option<Long>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(amount: Option<Long>) {
                    updateContent(
                        layoutManager.buildAccountLimitItems(
                            account,
                            amount.orNull(),
                            limitRange.blockingValue()
                        ),
                        FORM_VISIBLE
                    )
                }
            })
    }

    /**
     * The getter returns a lambda that reads dialogState when each amount arrives, not when
     * subscribing.
     */
    private val isBalanceState: (Option<Long>) -> Boolean
        get() = { dialogState.value == FORM_VISIBLE }

    private fun observeConfirm() {
        confirmSubject.observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Boolean>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(btnClicked: Boolean) {
                    if (!btnClicked) {
                        return
                    }

                    // LOADING falls to else, so a save during loading is ignored. Terminal and
                    // ineligible states show chat unavailable instead of submitting.
                    when (dialogState.value) {
                        OVER_LIMIT,
                        MINIMUM_LIMIT,
                        GENERIC_ERROR,
                        FAILED,
                        SUCCESS -> view?.showChatUnavailable()
                        FORM_VISIBLE -> submitDecrease()
                        else -> {
                        }
                    }
                }
            })
    }

    private fun observeState() {
        dialogState.observeOn(uiScheduler)
            .distinctUntilChanged()
            .subscribe(object : AnalyticsObserver<Int>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(state: Int) {
                    when (state) {
                        LOADING -> loadProductLimit()
                        GENERIC_ERROR,
                        OVER_LIMIT,
                        MINIMUM_LIMIT -> {
                            analytics?.trackEvent(CldEligibilityFailedEvent())
                            showEmptyState(state)
                        }
                        FORM_VISIBLE -> showBalanceContent(state)
                        SUCCESS -> {
                            analytics?.trackEvent(CldSuccessEvent())
                            analytics?.trackScreenWithSubName(
                                ScreenName.CARD_DECREASE_LIMIT_ACKNOWLEDGEMENT.label
                            )
                            // Success reuses the minimum-limit layout to show the new-limit items.
                            showMinimumLimit(state)
                        }
                        FAILED -> {
                            analytics?.trackEvent(CldFailedEvent())
                            showEmptyState(state)
                        }
                        else -> {
                        }
                    }
                }
            })
    }

    /**
     * Renders the form from the current amount (null if none) and the loaded range, and sets the
     * action button to submit.
     */
    fun showBalanceContent(state: Int) {
        updateContent(
            layoutManager.buildAccountLimitItems(
                account,
                amountSubject.value?.orNull(),
                limitRange.blockingValue()
            ), state
        )

        view?.onActionButtonClicked(R.string.action_submit)
    }

    override fun onAttach(view: ChatView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.CARD_DECREASE_LIMIT.label)
        // Subscribed first, so the replayed LOADING starts the load before the confirm and amount
        // observers exist.
        observeState()
        observeConfirm()
        subscribeToAmount()
    }

    override fun onSaveClicked() {
        // The trailing false means every click emits a fresh true, and the subject never holds a
        // true that a later subscriber would replay.
        confirmSubject.onNext(true)
        confirmSubject.onNext(false)
    }

    override fun onNumberEntered(number: String) {
        view?.callNumber(number)
    }

    override fun onBackClicked() {
        // Opens the chat form for ineligible and error states, tagging the click with the reason.
        // LOADING, FORM_VISIBLE and SUCCESS do nothing here.
        when (dialogState.value) {
            OVER_LIMIT -> {
                analytics.trackScreenClick(
                    "Start Live Chat",
                    ScreenName.CARD_DECREASE_LIMIT.label,
                    listOf("additional_information" to "over_limit")
                )
                view?.showDorveNoForm(
                    DorveNoProperties(
                        SupportRequestType.CARD_DECREASE_LIMIT.label, account.resourceId,
                        ChatTopics.DECREASE_CREDIT_LIMIT, account.mapToDorveNoHelpOption()
                    )
                )
            }
            MINIMUM_LIMIT -> {
                analytics.trackScreenClick(
                    "Start Live Chat",
                    ScreenName.CARD_DECREASE_LIMIT.label,
                    listOf("additional_information" to "minimum_limit")
                )
                view?.showDorveNoForm(
                    DorveNoProperties(
                        SupportRequestType.CARD_DECREASE_LIMIT.label, account.resourceId,
                        ChatTopics.DECREASE_CREDIT_LIMIT, account.mapToDorveNoHelpOption()
                    )
                )
            }
            GENERIC_ERROR,
            FAILED -> {
                analytics.trackScreenClick(
                    "Start Live Chat",
                    ScreenName.CARD_DECREASE_LIMIT.label,
                    listOf("additional_information" to "error")
                )
                view?.showDorveNoForm(
                    DorveNoProperties(
                        SupportRequestType.CARD_DECREASE_LIMIT.label, account.resourceId,
                        ChatTopics.DECREASE_CREDIT_LIMIT, account.mapToDorveNoHelpOption()
                    )
                )
            }
        }
    }

    override fun onAmountUpdated(amount: Long?) {
        // Wraps the nullable amount as an Option; the debounced pipeline in subscribeToAmount
        // decides when it renders.
        amountSubject.onNext(amount.toOption())
    }

    override fun onRetry() {
        // Retry does not reload the limit; it only shows chat unavailable.
        view?.showChatUnavailable()
    }

    override fun onDetach() {
        // Hides any progress dialog left from a load or submit before detaching.
        view?.hideProgressDialog()
        super.onDetach()
    }
}
