/*
 * Loads the user's payees and nominated accounts, filters them by search text and renders them,
 * then turns a tapped entry into the default payment template and checks for a payment denial
 * before navigating. buildPayeeStream combines the payee load, the nominated accounts, the search
 * subject and the resolved source account, and maps each combination into two item lists through
 * the PayeeSelector layout manager. loadPayees subscribes to that stream on the UI scheduler and
 * renders each emission. It also records counts once per load and may run a one-time hint
 * animation. The items, uiState and searchTextSubject fields are shared across these calls, and
 * onAttach starts the first load.
 */
package app.payment.presenter

import accounts2.AccountApi
import analytics.events4.AddressBookAnalytics.AddressBookDataEvent
import analytics.events4.AddressBookAnalytics.AddressBookScreenEvent
import analytics.events4.AddressBookAnalytics.ClearSearchEvent
import analytics.events4.AddressBookAnalytics.ItemSelectedEvent
import analytics.events4.AddressBookAnalytics.PayNewEvent
import analytics.events4.AddressBookAnalytics.SwipeDeletePayeeEvent
import analytics.events4.AddressBookAnalytics.SwipeEditPayeeEvent
import app.aichat.base.UnreadCountWatcher
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackEventName
import android.annotation.SuppressLint
import au.com.valrevan.banking.payments.view.item.GenericErrorItem
import au.com.valrevan.banking.payments.view.item.NominatedAccountItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import app.errors2.PayIdErrorHandler
import app.dashboard.feature.FeatureFlag
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import app.payee.items.PayeeItem
import java.util.concurrent.TimeUnit
import payee3.PayeeToDtoMapper
import app.option.None
import app.option.Option
import app.option.toOption
import app.payee3.PayeeRepository
import payee.PaymentModel
import payment.screens.PaymentAnalytics.PaymentTypeEvent
import payments.R
import payments.permissions.PaymentPermissionSource
import app.core.FeatureFlags
import app.core.TypedPreferences
import rx.toOptionalSingle
import payee.selector.PayeeSelector2 as PayeeSelector
import payee.selector.PayeeSelector2.PayeeSelectorData
import timber.log.Timber
import app.creditcard.repayment2.PayeeSelectorView
import user.UserService

class PayeeSelectorPresenter(
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val payeeModel: PayeeRepository,
    private val paymentModel: PaymentModel,
    private val accountsRepository: AccountApi,
    private val analytics: Analytics,
    private val payeeChannelServiceErrorHandler: PayIdErrorHandler,
    private val payeeSelectorLayoutManager: PayeeSelector,
    private val repository: TypedPreferences,
    private val userRepository: UserService,
    private val permissionsRepository: PaymentPermissionSource,
    private val isPayeesAndBillersFlow: Boolean,
    private val featureFlagManager: FeatureFlags,
    private val miawRepository: MiawRepository
) : PayeeListPresenter() {

    /**
     * Disposed at the start of every loadPayees, so only the most recent load stream drives the
     * view.
     */
    private var loadSubscription: Disposable? = null
    /**
     * Acts as a busy guard: onClickPayee returns early while this is still undisposed, so a second
     * tap cannot start another template update.
     */
    private var templateSubscription: Disposable? = null

    /**
     * Starts with an empty string so that combineLatest can emit before any search is typed. Every
     * later value re-emits the combined data without reloading payees.
     */
    private val searchTextSubject = BehaviorSubject.createDefault("")

    /**
     * Forwards unread conversation counts to the view. It is started from onAttach and registers
     * on the presenter's shared composite disposable.
     */
    private val conversationCounter =
        object : UnreadCountWatcher(miawRepository, uiScheduler, ioScheduler, mCompositeDisposable) {
            override fun onUnreadCounts(count: Int, conversationId: String) {
                view?.updateUnreadCount(count, conversationId)
            }
        }

    /**
     * Holds the payee items followed by the nominated items from the last render. trackPayeeCounts
     * and onRefresh read it.
     */
    private var items: ArrayList<BaseItem<*, *>> = arrayListOf()

    /**
     * The -1 defaults mean no tab or page position has been recorded yet. A copy is handed to the
     * view with every render.
     */
    data class PresenterUIState(
        val fromAccount: Account? = null,
        val hasAtLeastOnePayee: Boolean = false,
        val selectedTab: Int = -1,
        val payeeListScrollPosition: Int = -1
    )

    private var uiState = PresenterUIState()

    @SuppressLint("CheckResult")
    private fun loadPayees() {
        unSubscribe(loadSubscription)

        // The empty state stays visible until the first emission or error replaces it.
        view?.showEmptyState()

        val loadingList = buildPayeeStream()
            .observeOn(uiScheduler)

        // Local to each load. Search changes re-emit through the same subscription, so counts are
        // tracked only on the first emission of each load.
        var countsTracked = false
        loadSubscription = loadingList
            .subscribe(analytics, onError = { error ->
                view?.let {
                    it.hideLoading()
                    it.showEmptyList()
                    it.showError(payeeChannelServiceErrorHandler.getErrorMessage(error))
                }
            }) { (payees, accounts) ->
                view?.let {
                    it.hideLoading()
                    // showItems refills items before trackPayeeCounts reads it below.
                    showItems(payees, accounts, uiState)
                    if (!countsTracked) {
                        countsTracked = true
                        trackPayeeCounts(items)
                    }
                    it.hideKeyboard()

                    // Animates the first PayeeItem. indexOfFirst returns -1 when the list contains
                    // only other item types, and that case is skipped.
                    if (shouldShowAddressBookHint(payees)) {
                        val indexToAnimate = payees.indexOfFirst { item ->
                            item is PayeeItem
                        }

                        if (indexToAnimate != -1) animateItem(indexToAnimate)
                    }
                }
            }
    }

    /**
     * A Payee goes through the mapper, and a NominatedAccount is copied field by field into a new
     * PayeeDto. Any other Payable throws directly from this call rather than being delivered
     * through the returned Single.
     */
    private fun toPaymentTemplate(paymentDetail: Payable): Single<PaymentTemplateDto> {
        val payeeDto = when (paymentDetail) {
            is Payee -> PayeeToDtoMapper().toDto(paymentDetail)
            is NominatedAccount -> {
                PayeeDto().apply {
                    paymentType = paymentDetail.paymentType
                    bsb = paymentDetail.bsb
                    accountNumber = paymentDetail.formattedAccountNumber
                    accountName = paymentDetail.getAccountName()
                }
            }
            else -> throw IllegalArgumentException("Illegal payable type not supported - > " + paymentDetail.javaClass.simpleName)
        }

        return paymentModel.updateDefaultPaymentTemplateForPayee(payeeDto)
    }

    /**
     * In the payees-and-billers flow there is no source account and PayID/biller codes stay
     * visible. Otherwise both values come from the stored payment template.
     */
    private fun observeFromAccount(): Single<Pair<Option<Account>, Boolean>> =
        if (isPayeesAndBillersFlow) {
            Single.just(Pair<Option<Account>, Boolean>(None, false))
        } else {
            // if not in payee + biller flow, use the from account contained in the sourcePaymentTemplate
            paymentModel.loadPaymentTemplate()
                .flatMap { resolveTemplate(it) }
        }

    /**
     * Yields the template's source account, or None when the template has no fromAccountId, paired
     * with isAccountClosureFlow. For example, a template with an account id and a closure flag of
     * true yields (that account, true). buildPayeeStream uses the true to hide PayID and biller
     * codes.
     */
    private fun resolveTemplate(paymentTemplate: PaymentTemplateDto): Single<Pair<Option<Account>, Boolean>> {
        val sourceAccount: Single<Option<Account>> = paymentTemplate.fromAccountId?.let { accountId ->
            accountsRepository
                .getAccount(accountId)
                .toOptionalSingle()
        } ?: Single.just(None)

        val accountClosureSingle = Single.just(paymentTemplate.isAccountClosureFlow)
        return Singles.zip(sourceAccount, accountClosureSingle) { account, isAccountClosed ->
            account to isAccountClosed
        }
    }

    /**
     * Takes only the first denial emission and maps its reason to an Option. A source that
     * completes without emitting gives None, meaning the payment is allowed.
     */
    private fun checkPermissions(payee: Payable, fromAccountId: String): Single<Option<String>> {
        return permissionsRepository
            .observePaymentDenial(payee.payableId, payee.paymentType.orEmpty(), fromAccountId, null)
            .map { option -> option.reason.toOption() }
            .defaultIfEmpty(None)
            .firstOrError()
    }

    /**
     * combineLatest waits until all four sources have emitted once. Payees, nominated accounts and
     * the source account each emit a single value, so later emissions come only from search text.
     * onErrorReturn turns an upstream failure into one payee list built from the error message and
     * an empty nominated list. The stream then completes, so further search text no longer updates
     * the lists.
     */
    fun buildPayeeStream(): Observable<Pair<ArrayList<BaseItem<*, *>>, ArrayList<BaseItem<*, *>>>> {

        return Observables
            .combineLatest(
                userRepository.getSessionToken().flatMap { payeeModel.getPayees(it.getOrNull()) }.toObservable(),
                accountsRepository.getNominatedAccounts2().map { it.orEmpty().filterNotNull() }.toObservable(),
                searchTextSubject,
                observeFromAccount().toObservable()
            ) { payees: PayeeList, nominatedAccounts: List<NominatedAccount>, search: String, fromAccount: Pair<Option<Account>, Boolean> ->

                PayeeSelectorData(
                    payees,
                    nominatedAccounts,
                    search,
                    fromAccount.first.orNull(),
                    hidePayIdAndBillerCode = fromAccount.second
                )

            }.map {

                // True when the payee list has any entry.
                val payeeCount = it.payeeList.getAll().isNotEmpty()

                // For example, with no payees and two nominated accounts the flag is false in the
                // payees-and-billers flow and true otherwise.
                val atLeastOnePayee = if (isPayeesAndBillersFlow) {
                    payeeCount
                } else {
                    payeeCount || it.nominatedAccountList.isNotEmpty()
                }

                // This runs as a side effect of mapping, so uiState is already current when
                // loadPayees passes it to showItems.
                uiState = uiState.copy(
                    fromAccount = it.fromAccount,
                    hasAtLeastOnePayee = atLeastOnePayee
                )

                Pair(
                    payeeSelectorLayoutManager.getPayeeItems(it),
                    payeeSelectorLayoutManager.getNominatedAccountItems(it)
                )
            }.onErrorReturn { error ->
                Pair(
                    payeeSelectorLayoutManager.getPayeeItems(
                        PayeeSelectorData(
                            error = payeeChannelServiceErrorHandler.getErrorMessage(error)
                        )),
                    arrayListOf()
                )
            }

    }

    private fun showItems(
        payeeItems: ArrayList<BaseItem<*, *>>,
        nominatedAccountItems: ArrayList<BaseItem<*, *>>,
        uiState: PresenterUIState
    ) {
        // Items is updated only while a view is attached. Payees always come before nominated
        // accounts.
        view?.let {
            items.clear()
            items.addAll(payeeItems)
            items.addAll(nominatedAccountItems)

            it.showPayeesAndNominated(payeeItems, nominatedAccountItems, uiState)
        }
    }

    /**
     * Counts NominatedAccountItems, PayeeItems tagged "AllPayees", and the non-BPAY subset of
     * those. The BPAY figure is always sent as 0. For example, three tagged payees (one BPAY) plus
     * two nominated accounts send (3, 0, 2, 2). Nothing is sent when there is no tagged payee.
     */
    private fun trackPayeeCounts(payeeItems: ArrayList<BaseItem<*, *>>) {
        var payeeSize = 0
        var nominatedSize = 0
        var addressBookAccountsSize = 0
        val addressBookBPaysSize = 0

        if (payeeItems.isNotEmpty()) {
            payeeItems.forEach {
                if (it is NominatedAccountItem) nominatedSize++

                if (it is PayeeItem && it.getTag() == "AllPayees") {
                    payeeSize++
                    if (it.item.payee.isPayeeTypeBpay.not()) {
                        addressBookAccountsSize++
                    }
                }
            }

            if (payeeSize > 0) {
                analytics.trackEvent(
                    AddressBookDataEvent(
                        payeeSize,
                        addressBookBPaysSize,
                        nominatedSize,
                        addressBookAccountsSize
                    )
                )
            }
        }
    }

    /**
     * Requires more than one payee item and a preference flag that has not been set yet.
     */
    private fun shouldShowAddressBookHint(payeeItems: ArrayList<BaseItem<*, *>>) =
        payeeItems.size > 1 && repository.getBoolean(KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK, false).not()

    /**
     * delay without a scheduler runs on RxJava's computation scheduler, so each step switches back
     * to the UI scheduler. The item is removed after 1 s and scrolled to 1.5 s later. The flag is
     * written only when the sequence completes, which keeps the hint from showing again
     * afterwards.
     */
    private fun animateItem(positionToAnimate: Int) {
        val animateItemObservable = Completable.complete()
            .delay(1000L, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .doOnComplete { view?.removeItem(positionToAnimate) }
            .delay(1500L, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .doOnComplete { view?.scrollToItem(positionToAnimate) }

        animateItemObservable
            .subscribe(analytics, onComplete = {
                repository.putBoolean(KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK, true)
            })
    }

    private fun startConversationCounter() {
        conversationCounter.watchUnreadCounts()
    }

    companion object {
        private const val KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK = "KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK"
    }

    // presenter methods

    override fun onAttach(view: PayeeSelectorView) {
        // Runs first so the view counts as attached when onAddPayeeClicked checks isViewAttached.
        super.onAttach(view)

        analytics.trackScreenView(AddressBookScreenEvent())

        startConversationCounter()

        onAddPayeeClicked()
    }

    /**
     * When an error item is on screen, it is removed from a fresh copy of items. The remaining
     * items are shown with hasAtLeastOnePayee forced to true before the reload starts.
     */
    override fun onRefresh() {
        items.firstOrNull { it is GenericErrorItem }?.let {
            view?.showEmptyState()
            items = ArrayList(items)
            items.remove(it)
            view?.showPayeesAndNominated(items, arrayListOf(), uiState.copy(hasAtLeastOnePayee = true))
        }

        onAddPayeeClicked()
    }

    override fun onSearchTextChanged(searchText: String) {

        // Text typed while detached is dropped and never reaches the stream.
        if (!isViewAttached) return

        searchTextSubject.onNext(searchText)
    }

    /**
     * Only recorded here. The value reaches the view inside uiState on the next render.
     */
    override fun onPageSelected(position: Int) {
        uiState = uiState.copy(payeeListScrollPosition = position)
    }

    override fun onTabSelected(selectedTabPosition: Int) {
        uiState = uiState.copy(selectedTab = selectedTabPosition)
    }

    override fun getSelectedTab(): Int =
        uiState.selectedTab

    /**
     * Any unrecognised payment type falls back to "payee", the same label as "funds_transfer".
     */
    override fun getPaymentTypeLabel(paymentType: String): String {
        return when (paymentType) {
            "bpay" -> "biller"
            "npp" -> "PayId"
            "funds_transfer" -> "payee"
            else -> "payee"
        }
    }

    /**
     * Returns the stored selected tab value.
     */
    override fun getTabCount(): Int = uiState.selectedTab

    override fun onAddPayeeClicked() {
        if (!isViewAttached) {
            return
        }

        // Restarts the whole combined load, disposing of the previous subscription.
        loadPayees()
    }

    override fun onSearchOpened() {
        // Sends a fixed event name, with nothing else done.
        analytics.trackEventName("cancel_swipe_to_delete")
    }

    override fun onCloseSearch() {
        view?.let { it.openNewPayeePage() }
    }

    override fun onRetryClicked() {
        // The event is tracked only while a view is attached.
        view?.let { analytics.trackEvent(ClearSearchEvent()) }
    }

    override fun onPayeeSelected(payee: Payee) {
        view?.let {
            // Tracks SwipeDeletePayeeEvent, then shows the payee's details.
            analytics.trackEvent(SwipeDeletePayeeEvent())
            it.showPayeeDetails(payee)
        }
    }

    override fun onPayeeDeleted(payee: Payee) {
        view?.let {
            // Opens the editor marked as coming from a swipe.
            analytics.trackEvent(SwipeEditPayeeEvent())
            it.openPayeeEditorPage(payee, isFromSwipeToEdit = true)
        }
    }

    @SuppressLint("CheckResult")
    override fun onPayeeEdited(payee: Payee) {
        // Verifies the payee with a null second argument. On failure it logs, tracks and shows
        // search results. On completion it reloads if a view is still attached.
        val payeeEdited = payeeModel.verifyPayee(payee, null)
            .observeOn(uiScheduler)

        payeeEdited.subscribe(analytics,
            onError = {
                Timber.e(it)

                analytics.trackEvent(AnalyticsEvent("error_quick_favourite"))
                view?.showSearchResults()
            },
            onComplete = {
                if (isViewAttached) onAddPayeeClicked()
            }
        )
    }

    override fun onNewPayee() {
        view?.let {
            // Tracks PayNewEvent before opening the new-payee page.
            analytics.trackEvent(PayNewEvent())
            it.openNewPayeePage()
        }
    }

    @SuppressLint("CheckResult")
    override fun onClickPayee(payee: Payable, payeeTag: String?) {
        if (!isViewAttached) return

        // Only the length of the current search text is sent with the selection event, and 0 is
        // sent when the value is null.
        val searchText = searchTextSubject.value

        // track payment events
        analytics.trackEvent(ItemSelectedEvent(payee.paymentType.orEmpty(), searchText?.length ?: 0, false))
        analytics.trackEvent(PaymentTypeEvent(payee.paymentType.orEmpty()))

        // The analytics events above fire on every tap, even when this guard then drops the tap.
        if (templateSubscription?.isDisposed == false) return

        // The permission check runs only when the saved template has a source account. Without one
        // the result is None and the flow proceeds.
        val crateTemplateSubscription = toPaymentTemplate(payee)
            .flatMap { paymentTemplateDto ->
                paymentTemplateDto.fromAccountId?.let { checkPermissions(payee, it) }
                    ?: Single.just(None)
            }
            .observeOn(uiScheduler)

        // A denial reason is shown as an error. Otherwise, with confirmation of payee enabled and
        // either warning set, only a Payee opens the editor, and a NominatedAccount leads to no
        // navigation.
        templateSubscription = crateTemplateSubscription.subscribe(analytics) { denialReason ->
            val errorMessage = denialReason.orNull()
            if (errorMessage != null) {
                view?.showError(errorMessage)
            } else {

                val consumerConfirmationFeatureEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)

                if (consumerConfirmationFeatureEnabled && (payee.showViewWarning == true || payee.showLookupWarning == true)) {
                    (payee as? Payee)?.let { selectedPayee -> view?.openPayeeEditorPage(selectedPayee) }
                } else {
                    view?.openNextPage()
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onPayeeFavourite(payee: Payee) {
        analytics.trackEventName("confirm_swipe_to_delete")

        // Updates the payee and then fetches the payee list with the session token. The fetched
        // list is not used; on success a full reload follows.
        val payeeEdited = payeeModel.updatePayee(payee)
            .andThen(userRepository.getSessionToken().flatMap { payeeModel.getPayees(it.getOrNull()) })
            .observeOn(uiScheduler)

        payeeEdited.subscribe(analytics,
            onError = {
                analytics.trackEventName("error_delete_payee")

                view?.let {
                    // The message depends on the payee type: BPAY payees get the biller message
                    // and others the account message. It is passed to onPayeeTypeSelected.
                    val deleteMessage = if (payee.isPayeeTypeBpay) {
                        it.getResourceString(R.string.error_delete_biller)
                    } else {
                        it.getResourceString(R.string.error_delete_account)
                    }

                    view?.onPayeeTypeSelected(deleteMessage)
                }
            }
        ) {
            if (isViewAttached) onAddPayeeClicked()
        }
    }
}
