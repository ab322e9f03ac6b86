/*
 * Presenter for an account activity screen that gathers account, card, repayment, facility, tax,
 * offer and transaction data from many repositories and turns it into a rendered item list and
 * header. All list state lives in one BehaviorSubject of layout data: every loader writes a copy
 * into it, and a debounced pipeline rebuilds items from it and diffs them into the view. onAttach
 * starts every loader. Transactions are paged through paginationSubject; loaded pages are stored
 * as ids, and full transactions are then looked up by those ids. A shared isLoadingTransactions
 * flag keeps first-page, refresh and next-page loads from overlapping. Values filled in
 * asynchronously, such as the in-app card, repayments, facility, tax option and closure
 * eligibility, are read later by click handlers that track analytics and navigate through the view
 * or IntentNavigator.
 */
package accountdetails

import accountformat.AccountShareText as AccountShareFormatter
import app.account.format.AccountTaxDetailsMapper as TaxAccessResolver
import accounts2.AccountApi
import accountui.R
import accountutil.AccountUtils
import accountutil.toProductComboType as accountProduct
import accounts2.getAccountDescription as balanceDescription
import accountutil.formatCurrency
import au.com.valrevan.repository.accounts.model.isSAPHomeLoanOrSAPOffsetHomeLoan as isExcessOffsetFundsEligible
import accountutil.isCreditCard as isSettingsEligible
import accountutil.isTaxDetailsSupported as isTfnEligible
import accountview.AccountActivityView2
import app.activatecard.ActivateCardV2IntentData as CardActivationArgs
import analytics.events2.AccountDetailsAnalytics
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackClick
import analytics2.trackScreen
import analytics2.trackProductClick
import analytics2.trackEventName
import app.analytics4.ScreenName
import android.view.View
import app.inapp.InAppCardService
import filetransfer.FileProgress as AttachmentFile
import au.com.valrevan.account.model.helper.TransactionListFeeder
import au.com.valrevan.account.model.helper.getAccountNameId
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.accountclosure.view.activity.DefaultAccountClosureActivity
import au.com.valrevan.accountv2.model.SheetMoreOption
import au.com.valrevan.accountv2.model.TfnIWTOption
import au.com.valrevan.accountv2.view.activity.AccountStatementActivity
import au.com.valrevan.accountv2.view.item.CountFutureTransactionItem
import au.com.valrevan.accountv2.view.item.TransactionItem
import au.com.valrevan.cards.activation.v2.ActivateCardV2Activity
import au.com.valrevan.cards.view.activity.AddToAndroidPayTransparentActivity
import au.com.valrevan.cards.view.activity.LockCardPopUpActivity
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.cards.view.activity.SetCardPinActivity
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.creditcardaccountclosure.view.activity.CreditCardAccountClosureActivity
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.reports.model.ReportsRepositoryImpl
import au.com.valrevan.reports.view.activity.GenerateReportActivity
import au.com.valrevan.reports.view.activity.SelectReportTypeActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import au.com.valrevan.repository.accounts.model.TaxDetailsRequest
import au.com.valrevan.repository.accounts.model.TransactionListSettings
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.cards.model.isCredit
import au.com.valrevan.repository.homeloan.ExcessOffsetFundsRepository
import au.com.valrevan.repository.homeloan.model.inExcessAndNotDismissed
import au.com.valrevan.repository.loan.model.toRepayment
import au.com.valrevan.repository.offers.model.ProductOfferEligibility
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionIdList
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.repository.transaction.model.TransactionListIdWrapper
import au.com.valrevan.repository.transaction.model.TransactionListWrapper
import au.com.valrevan.search.model.SearchModel
import au.com.valrevan.search.model.isSearchUpliftEnabled
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import au.com.valrevan.calrovio.view.activity.CalroVioActivity
import au.com.valrevan.transaction.view.activity.TransactionDetailsActivity
import au.com.valrevan.ui.Accounts.model.transaction.TransactionErrorItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import cardanalytics.CardAnalytics
import rallaro.CardService
import cardui.R as CardUiR
import app.aichat.base.UnreadCountWatcher as UnreadListener
import app.clock.TimeProvider
import closureanalytics.ClosureAnalytics
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Data
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.ClosureEligibilityCode
import com.valrevan.service.api.marketplace.MarketplaceService
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.transaction.model.OffsetPagination
import com.valrevan.service.api.transaction.model.Pagination
import com.valrevan.service.api.transaction.model.TokenPagination
import app.core.FeatureFlags as FeatureFlagManager
import core.NullDataException
import app.core.StringValidator.isPreviewable as canPreviewAttachment
import app.core.BsbFormatter.formatBsb
import intents.dialPhone as dialPhoneNumber
import app.diff.ItemListDiffer
import com.valrevan.service.api.ServiceErrorHandler as ErrorHandler
import app.dashboard.feature.FeatureFlag
import featureflags.isAccountSearchEnabled
import featureflags.isCombinedRepaymentsEnabled
import featureflags.isManageCardEnabled
import featureflags.isTfnIwtEnabled
import app.dashboard.feature.isTransactionListUplift as isTransactionListUpliftEnabled
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import iwbanalytics.IwbAnalytics
import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asObservable
import header.ReportHeader as TransactionListHeader
import app.mapping4.defaultForTime as createTransactionListHeader
import app.mapping4.forSettings as toHeader
import lists.isIndexInBounds
import lists.isIndexOutOfBounds
import repayment2.RepaymentRepository
import app.intents2.IntentNavigator
import app.offers.OfferRepository
import app.offset.OffsetApi
import app.payee3.PaymentModel
import payments.permissions.PaymentPermissionSource as PermissionRepository
import app.mapping.RepaymentList
import app.rx.SwallowingCompletableSubscriber as BaseCompletableObserver
import app.rx.AnalyticsObserver as BaseObserver
import app.rx.AnalyticsSingleObserver as BaseSingleObserver
import app.rx.justSingle as asSingle
import rxutil.toRxResult
import rx.valueNotNull
import app.ui.selection.Selection2 as EditSelectionState
import app.phone.PhoneInfoProvider
import termdeposit.TermDepositFeatureFlags as TermDepositFeatures
import accountutil.isActiveTermDeposit
import timber.log.Timber
import tracing.RenderTracer
import accountitems.TransactionListMapper
import accountitems.TransactionListMapper.Data as TransactionListLayoutData
import app.transaction3.TransactionRepositoryImpl
import app.transactions.settings.TransactionListSettingsNavArgs
import app.auth.UserService2

/**
 * Takes the account subject shared with its caller plus the repositories, schedulers and feature
 * flags it reads from; headerHeight, isMultiSelectEnabled, multiSelectionMaxCount and
 * isProductOffersEnabled are fixed when the presenter is built.
 */
@Suppress("LongParameterList", "LargeClass")
class AccountDetailsPresenter2(
    accountProvider: BehaviorSubject<Account>,
    private val transactionModel: TransactionRepositoryImpl,
    private val permissionRepository: PermissionRepository,
    private val mSearchModel: SearchModel,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: ErrorHandler,
    private val paymentModel: PaymentModel,
    private val accountsRepository: AccountApi,
    private val transactionsListLayoutManager: TransactionListMapper,
    private val headerHeight: Int,
    private val isMultiSelectEnabled: Boolean,
    private val multiSelectionMaxCount: Int,
    private val isProductOffersEnabled: Boolean,
    private val appNavigator: IntentNavigator,
    private val supportRepository: PhoneInfoProvider,
    private val userRepository: UserService2,
    private val androidPayRepository: InAppCardService,
    private val offersRepository: OfferRepository,
    private val offsetRepository: OffsetApi,
    private val cardsRepository: CardService,
    private val homeLoanRepository: ExcessOffsetFundsRepository,
    private val loanCombinedRepository: RepaymentRepository,
    private val marketplaceService: MarketplaceService,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlagManager,
    private val miawRepository: MiawRepository,
) : AccountDetailsBasePresenter() {

    // Same subject instance as the constructor argument, so an account pushed here by
    // forceUpdateAccount also reaches whoever supplied the subject.
    private val accountSubject: BehaviorSubject<Account> = accountProvider
    // One guard shared by loadTransactions, refreshTransactions, loadMoreTransactions and
    // onItemVisible. It is set before a request and cleared in each result and error callback and
    // in onDetach; while it is true, further loads return at once.
    private var isLoadingTransactions = false
    // Set when an attachment download subscribes and handed to the progress dialog together with
    // it.
    private var attachmentDisposable: Disposable? = null
    // Subscription of the latest loadTransactions call; a new load disposes it, so only one
    // first-page load delivers at a time.
    private var transactionDisposable: Disposable? = null
    // In-flight forced account fetch, disposed and replaced each time forceUpdateAccount runs.
    private var accountDisposable: Disposable? = null
    // Records an exitSelectionMode call made while no view was attached, so that onAttach can
    // replay it.
    private var exitSelectionPending = false
    // True once the interest-rate details report at least one tier set; false on error or when
    // none are returned.
    private var hasInterestRateTiers = false
    // Card from the in-app card service. It is later merged with the card from the card repository
    // and passed to the manage-card screen and the account details items.
    private var inAppCard: InAppCard? = null
    // Filled only for car loans and accounts with a credit card; null after an error.
    // onAccountDetailsClick uses its first repayment.
    private var repaymentDetails: RepaymentList? = null
    // Set to true only when loadFacility finds a facility that lists this account; it is passed to
    // the account details items.
    private var directDebitEligible = false
    // Facility id and resource id are set together with directDebitEligible and are used by the
    // account info and facility map navigation.
    private var facilityId: String? = null
    private var facilityResourceId: String? = null
    // Closure eligibility in its V3 form, whichever endpoint answered; a V2 answer is converted by
    // toV3Response.
    private var closureEligibility: AccountClosureEligibilityV3Response? = null

    // Diffs new item lists into items and the view's adapter.
    private val listUpdater = ItemListDiffer()
    // Mirror of the items currently shown. Positions reported by the view index into this list, so
    // it must only change through listUpdater.
    private val items = ArrayList<BaseItem<*, *>>()
    // Tax option read by onTaxDetailsClick and passed to the account details items; it is reset to
    // a default on errors.
    private var tfnOption = TfnIWTOption()
    // Starts as true and is lowered by checkClosureEligibility for view-only accounts or roles
    // that may not close the account. It is passed on as closure eligibility.
    private var canEditAccount = true
    // Whether the excess offset funds banner is showing. Each new value re-tracks the screen view
    // in onAttach.
    private val inExcessSubject = MutableStateFlow(false)

    // Pushes unread chat counts to the view. It shares the presenter's composite disposable, so
    // its subscriptions end with the presenter's.
    private val chatUnreadListener = object : UnreadListener(miawRepository, uiScheduler, ioScheduler, mCompositeDisposable) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.showUnreadCount(count, conversationId)
        }
    }

    // Current paging cursor. It is seeded in init and advanced only by updatePagination, so the
    // valueNotNull reads below always find a value.
    val paginationSubject: BehaviorSubject<Pagination> = BehaviorSubject.create()

    // Single source of truth for the transaction list screen. It starts with no transactions, no
    // permissions and no error, the supplied account's card, and the initial header style. All
    // later changes go through onNextWith copies.
    private val layoutDataSubject: BehaviorSubject<TransactionListLayoutData> = BehaviorSubject.createDefault(
        TransactionListLayoutData(
            errorMessage = null,
            hasMoreContent = null,
            transactionModel = transactionModel,
            accountsRepository = accountsRepository,
            emptyHeaderHeight = headerHeight,
            permissions = null,
            card = accountProvider.value?.card,
            accounts = emptyList(),
            transactionListStyle = createInitialHeader(),
        )
    )

    // Seeds pagination before any subscriber or load can read it.
    init {
        paginationSubject.onNext(createInitialPagination())
    }

    // First-page token cursor; the TRANSACTION_V5 flag is read each time this is called, so a flag
    // change applies to the next fresh cursor.
    private fun createInitialPagination(): Pagination = TokenPagination(
        isTransactionV5 = featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_V5.flagName)
    )

    // Picks the uplifted or the legacy header style for the current time; the style is replaced
    // later by the stored settings in getTransactionListHeader.
    private fun createInitialHeader(): TransactionListHeader {
        if (featureFlagManager.isTransactionListUpliftEnabled()) {
            return createTransactionListHeader(kronosRepository.now())
        }
        return TransactionListHeader.Legacy.create(kronosRepository.now())
    }

    // Subscribes to layout and transaction changes before the loaders push data. The
    // BehaviorSubjects replay their latest value, so the order of the watch calls does not lose
    // updates.
    override fun onAttach(view: AccountActivityView2) {
        super.onAttach(view)
        Timber.tag(TAG).d("onAttach")

        // Resolves a display name from the account type; this needs the account subject to already
        // hold an account.
        val accountName = view.getResourceString(accountSubject.valueNotNull().accountTypeEnum.getAccountNameId())
        analytics.trackScreenView(AccountDetailsAnalytics.AccountDetailsNamedEvent(accountName))

        loadMarketplaceHistory()
        watchCards()
        subscribeLayoutChanges()
        subscribeTransactionChanges()
        forceUpdateAccount()
        watchAccount()
        updateSearchVisibility()
        watchSelectedTransactions()
        loadInterestRates()
        loadRepayments()
        checkClosureEligibility()
        loadFacility()
        loadTaxOption()
        loadExcessOffsetFunds()
        refreshChatCount()

        // Data from an earlier attach is still present and the repository asks for a refresh, so
        // the first page is fetched again and merged into the existing ids.
        if (transactionModel.shouldRefreshTransactions() && layoutDataSubject.valueNotNull().transactionList.isNotEmpty()) {
            refreshTransactions(createInitialPagination())
        } else {
            // Otherwise the list restarts from a first page sized to what was shown. For example,
            // 40 past ids loaded earlier give a limit of 40, so the reload covers the same rows.
            // Unsupported cursor types fall back to a fresh cursor.
            val pagination = paginationSubject.value?.let { firstPagePagination(it) } ?: createInitialPagination()
            paginationSubject.onNext(pagination)
            // Clearing the ids first means loadTransactions merges the new page with nothing
            // instead of with stale rows.
            layoutDataSubject.onNextWith { copy(transactionList = emptyList(), transactionListIds = null) }
            loadTransactions(false)
        }

        // Applies a selection exit that was requested while the view was detached.
        if (exitSelectionPending) {
            exitSelectionMode()
        }

        // Track the screen view again whenever the excess offset funds banner visibility changes
        inExcessSubject
            .onEach { inExcess ->
                val params = mutableListOf<Pair<String, Any>>("product" to accountName)
                // With the banner shown, the params become product plus additional_information;
                // without it, only product. A StateFlow emits its current value on collection, so
                // one screen view is also tracked right after attach.
                if (inExcess) {
                    params.add("additional_information" to "excess_offset_funds")
                }
                analytics.trackScreen(ScreenName.ACCOUNT_ACTIVITY.label, params)
            }
            .asObservable(Dispatchers.Main)
            .subscribe(analytics = analytics)
    }

    // Clears the loading guard so that a request abandoned by detaching cannot block loads after
    // the next attach.
    override fun onDetach() {
        super.onDetach()
        isLoadingTransactions = false
    }

    // Reads the latest layout data, applies the copy lambda and publishes the result, so each
    // update builds on the newest state at the moment it runs.
    fun BehaviorSubject<TransactionListLayoutData>.onNextWith(
        withCopy: TransactionListLayoutData.() -> TransactionListLayoutData
    ) {
        onNext(withCopy(valueNotNull()))
    }

    // Starts the watcher that reports unread counts per conversation to the view.
    private fun refreshChatCount() {
        chatUnreadListener.watchUnreadCounts()
    }

    // The 50 ms debounce collapses bursts of updates, such as permissions, offers and transactions
    // arriving close together, into one item build. The two distinctUntilChanged steps skip equal
    // layout data and equal item lists. RenderTracer is started when this is set up and stopped
    // after each apply or error.
    private fun subscribeLayoutChanges() {
        RenderTracer.start()
        val disposable = layoutDataSubject
            .debounce(50L, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .map { transactionsListLayoutManager.buildItems(it) }
            .distinctUntilChanged()
            .observeOn(uiScheduler)
            .subscribe({ newItems ->
                view?.onItemsUpdating()
                // applyDiff changes items in place, which keeps items matching what the view
                // shows.
                view?.let { listUpdater.applyDiff(items, newItems, it.smootherImpl) }
                RenderTracer.stop()
            }, { e ->
                analytics.trackThrowable(e)
                view?.showSnackBarMessage(GENERIC_ERROR_MESSAGE)
                view?.onLoadFailed()
                RenderTracer.stop()
            })
        addToComposite(disposable)
    }

    // Joins future ids before past ids and looks up full transactions for them. switchMap drops
    // the lookup for an older id list when the ids change. Writing transactionList back into
    // layout data does not loop, because the ids stay equal and distinctUntilChanged stops that
    // emission.
    private fun subscribeTransactionChanges() {
        val disposable = layoutDataSubject
            .map { layoutData ->
                val futureIds = layoutData.transactionListIds?.futureTransactionList?.transactionIdList ?: emptyList()
                val pastIds = layoutData.transactionListIds?.pastTransactionList?.transactionIdList ?: emptyList()
                futureIds + pastIds
            }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()
            .switchMap { ids -> Observables.combineLatest(transactionModel.getTransactionsByIds(ids), getAccountsForSearch()) }
            .observeOn(uiScheduler)
            .subscribe({ (transactions, accounts) ->
                layoutDataSubject.onNextWith { copy(transactionList = transactions, accounts = accounts) }
            }, { e ->
                analytics.trackThrowable(e)
                view?.showSnackBarMessage(GENERIC_ERROR_MESSAGE)
                view?.onLoadFailed()
            })
        addToComposite(disposable)
    }

    // The account list is fetched only when account search is on; otherwise an empty list lets
    // combineLatest still emit.
    private fun getAccountsForSearch(): Observable<List<Account>> {
        if (featureFlagManager.isAccountSearchEnabled()) {
            return mSearchModel.getAccounts().subscribeOn(ioScheduler)
        }
        return Observable.just(emptyList())
    }

    // Disposes any earlier fetch first, so an older response cannot overwrite a newer one. On
    // success the fresh account goes into the shared subject, which re-renders the header through
    // watchAccount; failures are only logged and the last account stays.
    private fun forceUpdateAccount() {
        unSubscribe(accountDisposable)
        val disposable = accountsRepository.getAccount(accountSubject.valueNotNull().id, true, 1L)
            .observeOn(uiScheduler)
            .subscribe({ account -> accountSubject.onNext(account) }, { e -> Timber.e(e, "forceUpdateAccount() failed") })
        accountDisposable = disposable
        addToComposite(disposable)
    }

    // Renders the header for the current account and for every later one on the UI scheduler.
    private fun watchAccount() {
        accountSubject.observeOn(uiScheduler).subscribe(object : BaseObserver<Account>() {
            override fun onNext(account: Account) {
                updateAccountHeader(account)
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        })
    }

    // Chooses the title and the balance block for an account. The title is left alone while any
    // transaction item is in a selection state, so the selection title stays.
    private fun updateAccountHeader(account: Account) {
        val accountTypeEnum = account.accountTypeEnum
        val canRedraw = account.canRedraw()
        val inArrears = account.isInArrears
        val effectiveCurrentBalance = account.effectiveCurrentBalance
        val formattedEffectiveAvailableBalance = account.formattedEffectiveAvailableBalance
        val effectiveAccountName = account.effectiveAccountName

        // Keep the selection title while transactions are being selected
        val isSelecting = items.any { it is TransactionItem && it.editSelectionState != EditSelectionState.Unselected }
        if (!isSelecting && effectiveAccountName != null) {
            view?.showTitle(effectiveAccountName, false)
        }

        // The title is handled first through the nullable view; the balance block below needs a
        // view, so it returns here without one.
        val view = view ?: return
        // A position and both formatted balances are needed to show balances; otherwise the
        // unavailable state is shown instead.
        if (account.position != null && formattedEffectiveAvailableBalance.isNotEmpty() && !effectiveCurrentBalance.isNullOrEmpty()) {
            // && binds tighter than ||, so this reads as (mortgage without redraw) or term deposit
            // or car loan. These show only the current balance.
            if (accountTypeEnum == AccountType.MORTGAGE && !canRedraw || accountTypeEnum == AccountType.TERM_DEPOSIT ||
                accountTypeEnum == AccountType.CAR_LOAN
            ) {
                view.setAvailableBalanceVisible(false)
                view.setBalanceVisible(true)
                view.setBalanceUnavailableVisible(false)
                view.showBalance(effectiveCurrentBalance)
                view.showBalanceLabel(R.string.current_balance)
            } else {
                view.setAvailableBalanceVisible(true)
                view.setBalanceVisible(true)
                view.setBalanceUnavailableVisible(false)
                // A mortgage in arrears shows the available figure under the arrears label with a
                // warning, and the current balance second.
                if (accountTypeEnum == AccountType.MORTGAGE && inArrears) {
                    view.showBalanceLabel(R.string.arrears_balance)
                    view.showArrearsWarning()
                    view.showBalance(formattedEffectiveAvailableBalance)
                    view.setSecondaryBalance(effectiveCurrentBalance)
                    view.setSecondaryBalanceLabel(R.string.current_balance)
                } else {
                    view.showBalance(formattedEffectiveAvailableBalance)
                    view.setSecondaryBalance(effectiveCurrentBalance)
                    view.showBalanceLabel(R.string.available_balance)
                    view.setSecondaryBalanceLabel(R.string.current_balance)
                }
            }
        } else {
            view.setAvailableBalanceVisible(false)
            view.setBalanceVisible(false)
            view.setBalanceUnavailableVisible(true)
        }
        val balanceDescription = account.balanceDescription()
        if (isNotCreditCard(accountTypeEnum)) {
            balanceDescription.length
        }
        view.updateHeaderLayout()
    }

    // True for every type other than credit card, including a null type.
    private fun isNotCreditCard(accountTypeEnum: AccountType?): Boolean = accountTypeEnum != AccountType.CREDIT_CARD

    // Search is offered for every account type except term deposits; with no account loaded it
    // counts as supported.
    private fun isSearchSupported(): Boolean = accountSubject.value?.accountTypeEnum != AccountType.TERM_DEPOSIT

    // Evaluated once per call. Search is hidden while in selection mode, when the search model
    // reports it disabled, or for term deposits.
    private fun updateSearchVisibility() {
        mSearchModel.isEnabled().observeOn(uiScheduler).subscribe(object : BaseSingleObserver<Boolean>(analytics) {
            override fun onSuccess(enabled: Boolean) {
                if (layoutDataSubject.value?.isInSelectionMode == true || !enabled || !isSearchSupported()) {
                    view?.hideSearch()
                } else {
                    view?.showSearch()
                }
            }

            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }
        })
    }

    // Turns the selected ids into the matching loaded transactions and shows their count and sum.
    // Selected ids that are not yet loaded are left out.
    private fun watchSelectedTransactions() {
        layoutDataSubject
            .map { layoutData ->
                val selectedIds = layoutData.selectedTransactions
                if (selectedIds != null) {
                    layoutData.transactionList.filter { selectedIds.contains(it.id) }
                } else {
                    emptyList()
                }
            }
            .distinctUntilChanged()
            .observeOn(uiScheduler)
            .subscribe(analytics = analytics, onNext = { selected ->
                val total = if (selected.size > 0) {
                    selected.map { it.amount }.reduce { sum, amount -> sum.add(amount) }
                } else {
                    BigDecimal(0)
                }
                val countText = if (selected.size >= multiSelectionMaxCount) "${selected.size} (max)" else selected.size.toString()
                view?.showCounts(selected.size > 0, countText, total.formatCurrency())
            })
    }

    // Does nothing when the account has no card. The in-app card stream times out after 6 seconds.
    // Each card result from the card repository replaces the card in layout data and is merged
    // into inAppCard; that merge happens only if the in-app card has already arrived.
    private fun watchCards() {
        val id = accountSubject.value?.card?.id ?: return
        androidPayRepository.getCard3(id)
            .timeout(6L, TimeUnit.SECONDS)
            .observeOn(uiScheduler)
            .subscribe(onNext = { card ->
                inAppCard = card
                Timber.d("$TAG watchCards() set inAppCard to $card")
            })
        cardsRepository.getCard2(id)
            .observeOn(uiScheduler)
            .subscribe(onNext = { result ->
                layoutDataSubject.onNextWith { copy(card = result.model) }
                val card = result.model
                if (card != null) {
                    inAppCard = inAppCard?.copy(card = card)
                }
            })
    }

    // Gift card history is fetched only for accounts with an id that can purchase or redeem;
    // otherwise giftCardList stays as it was.
    private fun loadMarketplaceHistory() {
        val account = accountSubject.value ?: return
        val id = account.id
        if (id != null && account.canPurchaseOrRedeem()) {
            marketplaceService.getPurchaseAndRedemptionHistory(listOf(id))
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(onSuccess = { list ->
                    layoutDataSubject.onNextWith { copy(giftCardList = list.marketplaceTransactionList) }
                })
        }
    }

    // Needs a resource id; without one the tier flag keeps its default of false.
    private fun loadInterestRates() {
        val resourceId = accountSubject.value?.resourceId ?: return
        accountsRepository.getInterestRateDetails(resourceId)
            .observeOn(uiScheduler)
            .subscribe(
                analytics = null,
                onError = { hasInterestRateTiers = false },
                onNext = { result -> hasInterestRateTiers = (result.model?.tierSets?.size ?: 0) > 0 }
            )
    }

    // Only car loans and accounts whose card is a credit card load repayments; every other account
    // returns early.
    private fun loadRepayments() {
        val account = accountSubject.value ?: return
        if (!account.isCarLoanAccount()) {
            val card = account.card
            if (card == null || !card.isCredit) {
                return
            }
        }
        // The combined endpoint returns repayments for the requested ids. The one matching this
        // resource id is wrapped as a one-item RepaymentList, and with no match the field becomes
        // null.
        if (featureFlagManager.isCombinedRepaymentsEnabled()) {
            loanCombinedRepository.fetchRepayments(listOf(account.resourceId), false)
                .observeOn(uiScheduler)
                .subscribe(onError = {
                    Timber.e(it, "Error fetching combined repayment data")
                    repaymentDetails = null
                }, onSuccess = { list ->
                    val repayment = list.firstOrNull { it.resourceId == account.resourceId }?.toRepayment()
                    repaymentDetails = if (repayment != null) RepaymentList(listOf(repayment)) else null
                })
            return
        }
        accountsRepository.getAccountDetailsList(listOf(account.resourceId), false)
            .observeOn(uiScheduler)
            .subscribe(onError = {
                Timber.e(it)
                repaymentDetails = null
            }, onSuccess = { repayments -> repaymentDetails = repayments })
    }

    // Home loans skip the network and depend only on being view-only. Other accounts call an
    // endpoint only when their product type and its one-click closure flag match. With no match,
    // canEditAccount keeps its previous value.
    private fun checkClosureEligibility() {
        val account = accountSubject.value ?: return
        if (account.isHomeLoanAccount()) {
            canEditAccount = !account.isViewOnly()
            return
        }
        if (account.product.productType == "savings" && featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_SAVINGS_ACCOUNT_CLOSURE.flagName) ||
            account.isNonOffsetTransactionAccount() && featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_TRANSACTION_ACCOUNT_CLOSURE.flagName) ||
            AccountUtils.isOffsetAccount(account) && featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_OFFSET_ACCOUNT_CLOSURE.flagName) ||
            account.product.productType == "bsa" && featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_BSA_CLOSURE.flagName)
        ) {
            // The resource id is read again from the subject; without one nothing is requested.
            val resourceId = accountSubject.value?.resourceId ?: return
            // The V3 flag picks between the V3 and V2 endpoints. Their answers differ in type, so
            // the result is typed as Serializable and told apart in onSuccess.
            val eligibility: Single<out Serializable> =
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_SAVINGS_ACCOUNT_CLOSURE_ENDPOINT_V3.flagName)) {
                    accountsRepository.getClosureEligibilityV3(
                        resourceId,
                        featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS.flagName),
                        false
                    )
                } else {
                    accountsRepository.getClosureEligibility(resourceId, false)
                }
            // On error only the view-only check applies. On success the account can be edited
            // unless its codes include the role-not-eligible code or it is view-only.
            eligibility
                .observeOn(uiScheduler)
                .subscribe(onError = { canEditAccount = !account.isViewOnly() }, onSuccess = { response ->
                    closureEligibility = if (response is AccountClosureEligibilityResponse) {
                        toV3Response(response)
                    } else {
                        response as AccountClosureEligibilityV3Response
                    }
                    val roleNotEligible = closureEligibility?.data?.code
                        ?.contains(ClosureEligibilityCode.ROLE_NOT_ELIGIBLE_TO_CLOSE_ACCOUNT) == true
                    canEditAccount = !roleNotEligible && !account.isViewOnly()
                })
        }
    }

    // V2 answers carry one code and V3 answers a list, so the single code, which may be null, is
    // wrapped as a one-item list and the other fields are copied across.
    private fun toV3Response(v2Response: AccountClosureEligibilityResponse): AccountClosureEligibilityV3Response {
        val codes = listOf(v2Response.data?.code)
        val data = AccountClosureEligibilityV3Data(
            eligible = v2Response.data?.eligible,
            code = codes,
            directDebitAccounts = v2Response.data?.directDebitAccounts,
            unclearedFunds = v2Response.data?.unclearedFunds,
            pendingTransactions = v2Response.data?.pendingTransactions,
        )
        return AccountClosureEligibilityV3Response(data)
    }

    // The flag must be on and the account either present and not a non-offset transaction account,
    // or of type core_mortgages. The first facility whose account ids include this account's id is
    // kept. If none matches, the fields are left unchanged; an error or null list sets
    // directDebitEligible to false.
    private fun loadFacility() {
        val account = accountSubject.value
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.FACILITY_MAP.flagName) &&
            (account != null && !account.isNonOffsetTransactionAccount() || account?.accountType == "core_mortgages")
        ) {
            accountsRepository.getFacilities(false)
                .map { checkNotNull(it) }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(onError = { directDebitEligible = false }, onSuccess = { list ->
                    val facility = list.facilityList.firstOrNull { facility ->
                        facility.accountIdList.firstOrNull { it == account?.id } != null
                    }
                    if (facility != null) {
                        facilityId = facility.id
                        facilityResourceId = facility.resourceId
                        directDebitEligible = true
                    }
                })
        }
    }

    // The TFN/IWT flag takes precedence. Without it, the older TFN status check runs only for
    // savings or non-offset transaction accounts with TFN_UPDATE on.
    private fun loadTaxOption() {
        val account = accountSubject.value ?: return
        if (featureFlagManager.isTfnIwtEnabled()) {
            loadTaxDetails(account)
            return
        }
        if ((account.product.productType == "savings" || account.isNonOffsetTransactionAccount()) &&
            featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName)
        ) {
            loadTfnStatus(account)
        }
    }

    // Accounts that are not eligible get a default option at once. Otherwise the tax details for
    // all accounts are fetched and the access type for this account is resolved from them.
    private fun loadTaxDetails(account: Account) {
        if (!account.isTfnEligible()) {
            tfnOption = TfnIWTOption()
            return
        }
        val disposable = accountsRepository.getTaxDetails(TaxDetailsRequest.AllAccounts, false)
            .observeOn(uiScheduler)
            .subscribe({ details ->
                val access = TaxAccessResolver.getAccessType(account, details)
                // Stores the resolved access type, which onTaxDetailsClick branches on.
                tfnOption = tfnOption.copy(null, access)
            }, { tfnOption = TfnIWTOption() })
        addToComposite(disposable)
    }

    // Zips the saved mac, empty when absent, with the account summaries and picks the holder whose
    // mac matches. The tax status counts as provided when it is "TFN provided" or "Exemption",
    // ignoring case. Any other status gives false; no holder or no status gives null; an error
    // also gives null.
    private fun loadTfnStatus(account: Account) {
        Singles.zip(userRepository.getSavedMac().map { it.getOrNull().orEmpty() },
            accountsRepository.getAccountSummaries(account.resourceId, false)!!.map { checkNotNull(it) }) { mac, summaries ->
            mac to summaries.data?.accountSummary
        }
            .observeOn(uiScheduler)
            .subscribe(onError = { updateTfnProvided(null) }, onSuccess = { (mac, summary) ->
                val holder = summary?.accountHolders?.firstOrNull { it.mac == mac }
                val tfnProvided = holder?.taxStatus?.let { taxStatus ->
                    taxStatus.equals("TFN provided", ignoreCase = true) || taxStatus.equals("Exemption", ignoreCase = true)
                }
                updateTfnProvided(tfnProvided)
            })
    }

    private fun updateTfnProvided(value: Boolean?) {
        tfnOption = tfnOption.copy(isTfnProvided = value)
    }

    // For eligible home loans the banner is hidden at once when the repository reports no excess
    // fund, then the accounts are fetched. The banner shows only when this account's record is in
    // excess and not dismissed. Other accounts always hide it. forceRefresh is passed straight to
    // the repository.
    private fun loadExcessOffsetFunds(forceRefresh: Boolean = false) {
        val account = accountSubject.value ?: return
        if (account.isExcessOffsetFundsEligible()) {
            if (!homeLoanRepository.hasExcessOffsetFund(account.resourceId)) {
                inExcessSubject.value = false
                view?.showExcessOffsetFundsBanner(false)
            }
            homeLoanRepository.getHomeLoanExcessOffsetAccounts(listOf(account.resourceId), forceRefresh)
                .observeOn(uiScheduler)
                .subscribe(analytics, onSuccess = { list ->
                    val funds = list.firstOrNull { it.resourceId == account.resourceId }
                    val inExcessAndNotDismissed = funds?.inExcessAndNotDismissed() ?: false
                    inExcessSubject.value = inExcessAndNotDismissed
                    view?.showExcessOffsetFundsBanner(inExcessAndNotDismissed)
                })
            return
        }
        inExcessSubject.value = false
        view?.showExcessOffsetFundsBanner(false)
    }

    // Rebuilds a first-page cursor sized to the past ids already loaded. With 60 ids and a limit
    // of 20 it asks for 60; with 0 ids it keeps the current limit. Only offset and token cursors
    // are supported, and other types give null.
    private fun firstPagePagination(current: Pagination): Pagination? {
        val size = layoutDataSubject.value?.transactionListIds?.pastTransactionList?.transactionIdList?.size ?: current.limit
        val limit = if (size == 0) current.limit else size
        if (current is OffsetPagination) {
            return OffsetPagination(limit)
        }
        if (current is TokenPagination) {
            return TokenPagination(limit, isTransactionV5 = featureFlagManager.isFeatureEnabled(FeatureFlag.TRANSACTION_V5.flagName))
        }
        return null
    }

    // Replaces the cursor with its cleared form so the next load starts from the first page.
    private fun resetPagination() {
        val pagination = paginationSubject.valueNotNull().clear()
        paginationSubject.onNext(pagination)
    }

    // Advances the cursor after a page of past transactions. For an offset cursor, the count grows
    // by the page size but the offset grows only by posted items, and more pages are expected when
    // the page is full. A page of 20 with limit 20 and 3 pending items adds 20 to the count and 17
    // to the offset. A token cursor takes the page's next token. Any other type throws, which ends
    // the subscribing stream in its onError.
    private fun updatePagination(pastTransactionList: TransactionList) {
        val newPagination = when (val pagination = paginationSubject.valueNotNull()) {
            is OffsetPagination -> pagination.copy(
                pastTransactionList.limit,
                pagination.count + pastTransactionList.transactionList.size,
                pagination.offset + pastTransactionList.transactionList.count { it.isPosted() },
                pastTransactionList.transactionList.size >= pastTransactionList.limit
            )
            is TokenPagination -> pagination.copy(
                pastTransactionList.limit,
                pagination.count + pastTransactionList.transactionList.size,
                pastTransactionList.nextToken
            )
            else -> throw IllegalStateException("${pagination.javaClass.name} not supported")
        }
        paginationSubject.onNext(newPagination)
    }

    // Without the uplift flag this is always the legacy header. With it, the stored list settings
    // are used, and a failed or null lookup falls back to default settings.
    private fun getTransactionListHeader(resourceId: String): Observable<TransactionListHeader> {
        if (!featureFlagManager.isTransactionListUpliftEnabled()) {
            return Observable.just(TransactionListHeader.Legacy.create(kronosRepository.now()))
        }
        return userRepository.getTransactionListSettings(resourceId)
            .onErrorReturn { TransactionListSettings.Default() }
            .map { settings -> (settings ?: TransactionListSettings.Default()).toHeader(kronosRepository.now()) }
    }

    // Offers are fetched only for transaction, offset and mortgage accounts when offers are
    // enabled. Errors become an empty list, so offers can never fail the combined transaction
    // load.
    private fun getProductOffers(forceRefresh: Boolean): Observable<List<ProductOfferEligibility>> {
        if (!isProductOffersEnabled) {
            return Observable.just(emptyList())
        }
        val productOffers = when (accountSubject.value?.accountTypeEnum) {
            AccountType.TRANSACTION, AccountType.OFFSET -> offersRepository.fetchProductOfferEligibility(forceRefresh)
                .map { it.productOfferEligibilityList }
                .toObservable()
            // For mortgages, an eligible offset offer is kept only if the offset service lists
            // this loan's resource id as eligible; otherwise that offer is filtered out.
            AccountType.MORTGAGE -> offersRepository.fetchProductOfferEligibility(forceRefresh)
                .map { it.productOfferEligibilityList }
                .flatMap { productOfferEligibilityList ->
                    val offsetOffer = productOfferEligibilityList.firstOrNull {
                        it.productId == OFFSET_PRODUCT_ID && it.eligible
                    }
                    if (offsetOffer != null) {
                        offsetRepository.getEligibleAccountDtos(OFFSET_PRODUCT_ID).map { eligibleAccountResourceIds ->
                            val eligibleAccount = eligibleAccountResourceIds.firstOrNull {
                                it.resourceId == accountSubject.valueNotNull().resourceId && it.isEligible
                            }
                            // Only offer an offset account when this loan can have one
                            if (eligibleAccount != null) {
                                productOfferEligibilityList
                            } else {
                                productOfferEligibilityList.filter { it.productId != OFFSET_PRODUCT_ID }
                            }
                        }
                    } else {
                        productOfferEligibilityList.asSingle()
                    }
                }
                .toObservable()
            else -> Observable.just(emptyList())
        }
        return productOffers.onErrorReturn { emptyList() }
    }

    // Loads the first page together with header style, payment permissions and product offers.
    // combineLatest emits only after all four have emitted once. Permissions and offers reach
    // layout data through their doOnNext steps; the combiner keeps only the header and transaction
    // result.
    fun loadTransactions(forceRefresh: Boolean) {
        Timber.tag(TAG).d("loadTransactions")
        if (isLoadingTransactions) {
            return
        }
        Timber.tag(TAG).d("loadTransactions loading")
        isLoadingTransactions = true
        view?.showProgressBar()

        val account = accountSubject.valueNotNull()
        val header = getTransactionListHeader(account.resourceId)
        val paymentPermissions = permissionRepository.getPaymentPermissions()
            .toObservable()
            .doOnNext { list ->
                if (list != null) {
                    layoutDataSubject.onNextWith { copy(permissions = list) }
                }
            }
            .doOnError { e -> handleTransactionError(e, forceRefresh) }
            .toRxResult()
        // The repository can emit more than once; takeUntil ends the stream after the first
        // emission carrying both future and past lists, and still passes that emission on.
        val transactions = transactionModel.getTransactions(
            forceRefresh,
            account.product.productType!!,
            account.id,
            account.isFromSap(),
            paginationSubject.valueNotNull()
        )
            .toRxResult()
            .takeUntil { result ->
                result.data?.futureTransactionList != null && result.data?.pastTransactionList != null
            }
        val productOffers = getProductOffers(forceRefresh)
            .doOnNext { list ->
                if (list != null) {
                    layoutDataSubject.onNextWith { copy(productOfferEligibilityList = list) }
                }
            }
            .doOnError { e -> handleTransactionError(e, forceRefresh) }

        Observables.combineLatest(header, paymentPermissions, transactions, productOffers.toRxResult()) { listHeader, _, transactionsResult, _ ->
            listHeader to transactionsResult
        }
            .map { (listHeader, transactionsResult) ->
                val wrapper = transactionsResult.data ?: throw NullDataException("New transaction list should not be null")
                listHeader to wrapper
            }
            .observeOn(uiScheduler)
            .doOnSubscribe { disposable ->
                RenderTracer.start()
                unSubscribe(transactionDisposable)
                transactionDisposable = disposable
            }
            .doFinally { RenderTracer.stop() }
            .subscribe(analytics, onError = { e ->
                isLoadingTransactions = false
                Timber.tag(TAG).d("loadTransactions on error with e")
                if (isViewAttached) {
                    view?.showLoading(false)
                    handleTransactionError(e, forceRefresh)
                }
            }, onNext = { (listHeader, wrapper) ->
                isLoadingTransactions = false
                if (isViewAttached) {
                    val existing = layoutDataSubject.value?.transactionListIds
                    // A forced refresh replaces the existing ids; otherwise the new page is merged
                    // into them.
                    val combined = combineLists(wrapper.toIdWrapper(), if (forceRefresh) null else existing)
                    // Pagination advances only once both lists are present and the past list
                    // carries no error, so a failed page is asked for again on the next load.
                    if (wrapper.futureTransactionList != null && wrapper.pastTransactionList != null) {
                        val pastTransactionList = wrapper.pastTransactionList
                        if (pastTransactionList != null && wrapper.pastTransactionList?.throwable == null) {
                            updatePagination(pastTransactionList)
                        }
                    }
                    // The loading indicator stays up until the past list arrives.
                    if (wrapper.pastTransactionList != null) {
                        view?.showLoading(false)
                    }
                    view?.setRefreshing2(false)
                    // hasMoreContent is read after updatePagination, so it reflects the page just
                    // applied.
                    layoutDataSubject.onNextWith {
                        copy(
                            transactionListIds = combined,
                            hasMoreContent = paginationSubject.value?.hasMore(),
                            isLoadFirstPage = true,
                            transactionListStyle = listHeader,
                        )
                    }
                }
            })
    }

    // Refetches the first page with the given cursor and merges it into the existing ids without
    // changing pagination. It shares the loading guard, and errors surface as the inline list
    // error.
    private fun refreshTransactions(pagination: Pagination) {
        if (isLoadingTransactions) {
            return
        }
        isLoadingTransactions = true
        val account = accountSubject.valueNotNull()
        transactionModel.getTransactions(false, account.product.productType!!, account.id, account.isFromSap(), pagination)
            .takeUntil { it.futureTransactionList != null && it.pastTransactionList != null }
            .observeOn(uiScheduler)
            .doOnSubscribe { addToComposite(it) }
            .subscribe(onError = { e ->
                isLoadingTransactions = false
                if (isViewAttached) {
                    val message = errorHandler.getErrorMessage(e)
                    layoutDataSubject.onNextWith { copy(errorMessage = message) }
                }
            }, onNext = { wrapper ->
                isLoadingTransactions = false
                if (isViewAttached) {
                    val existing = layoutDataSubject.valueNotNull().transactionListIds
                    val combined = combineLists(wrapper.toIdWrapper(), existing)
                    layoutDataSubject.onNextWith { copy(transactionListIds = combined, isLoadFirstPage = true) }
                }
            })
    }

    // Runs only after a first page exists, when no load is running and the cursor expects more.
    // Only the first emission of the repository stream is used.
    fun loadMoreTransactions() {
        val layoutData = layoutDataSubject.value
        if (layoutData != null && layoutData.transactionListIds != null && !isLoadingTransactions &&
            paginationSubject.valueNotNull().hasMore()
        ) {
            isLoadingTransactions = true
            val account = accountSubject.valueNotNull()
            transactionModel.getMoreTransactions(
                false,
                account.id,
                account.product.productType!!,
                paginationSubject.valueNotNull(),
                account.isFromSap()
            )
                .firstOrError()
                .observeOn(uiScheduler)
                .subscribe(object : BaseSingleObserver<TransactionList>(analytics) {
                    override fun onSuccess(moreTransactionList: TransactionList) {
                        isLoadingTransactions = false
                        // The first-page ids were checked non-null above before the request
                        // started, so the new page is merged onto them.
                        val existing = layoutDataSubject.valueNotNull().transactionListIds!!
                        val combined = combineLists(moreTransactionList.toIdWrapper(), existing)
                        val throwable = moreTransactionList.throwable
                        val errorMessage = if (throwable != null) errorHandler.getErrorMessage(throwable) else null
                        // An error carried inside the page leaves the cursor unchanged, so
                        // retryLoadMore asks for the same page; the merged ids are still published
                        // with the error message.
                        if (errorMessage == null) {
                            updatePagination(moreTransactionList)
                        }
                        layoutDataSubject.onNextWith {
                            copy(
                                transactionListIds = combined,
                                errorMessage = errorMessage,
                                hasMoreContent = paginationSubject.valueNotNull().hasMore(),
                                isLoadFirstPage = false,
                            )
                        }
                    }

                    // Clears the guard and shows the error inline, keeping ids and cursor, so
                    // retryLoadMore can repeat the same request.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        isLoadingTransactions = false
                        val errorMessage = errorHandler.getErrorMessage(e)
                        layoutDataSubject.onNextWith {
                            copy(
                                errorMessage = errorMessage,
                                hasMoreContent = paginationSubject.valueNotNull().hasMore(),
                                isLoadFirstPage = false,
                            )
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }
                })
        }
    }

    // Forced loads report errors in a snackbar, while normal loads stop the pull-to-refresh
    // indicator and show the error inside the list. Nothing is shown when the view is detached.
    private fun handleTransactionError(throwable: Throwable, forceRefresh: Boolean) {
        if (!isViewAttached) {
            return
        }
        val message = errorHandler.getErrorMessage(throwable)
        if (forceRefresh) {
            view?.showSnackBarMessage(message)
        } else {
            view?.setRefreshing2(false)
            layoutDataSubject.onNextWith { copy(errorMessage = message) }
        }
    }

    // Passes the existing ids first and the new page second to the feeder; a null existing value
    // means the new page alone.
    private fun combineLists(
        newTransactionListWrapper: TransactionListIdWrapper,
        existingTransactionList: TransactionListIdWrapper?
    ): TransactionListIdWrapper =
        TransactionListFeeder.getCombinesList(existingTransactionList, newTransactionListWrapper)

    // Keeps only ids from each list, along with limit, next token and any carried error, so layout
    // data compares cheaply and full transactions come from getTransactionsByIds.
    private fun TransactionListWrapper.toIdWrapper(): TransactionListIdWrapper {
        val pastIds = pastTransactionList?.let { list ->
            TransactionIdList(list.limit, list.nextToken, list.transactionList.map { it.id }, list.throwable)
        }
        val futureIds = futureTransactionList?.let { list ->
            TransactionIdList(list.limit, list.nextToken, list.transactionList.map { it.id }, list.throwable)
        }
        return TransactionListIdWrapper(futureIds, pastIds)
    }

    // A next page holds only past transactions, so it fills the past slot and leaves future empty.
    private fun TransactionList.toIdWrapper(): TransactionListIdWrapper {
        val ids = TransactionIdList(limit, nextToken, transactionList.map { it.id }, throwable)
        return TransactionListIdWrapper(pastTransactionList = ids)
    }

    // Both list item types carry a transaction; any other item type throws.
    private fun transactionOf(transactionItem: BaseItem<*, *>): Transaction {
        if (transactionItem is TransactionItem) {
            return transactionItem.transaction
        }
        if (transactionItem !is CountFutureTransactionItem) {
            throw IllegalStateException("type not supported")
        }
        return transactionItem.item.transaction
    }

    // Opens the payments screen once the template request succeeds; failures go to the
    // analytics-aware subscriber.
    private fun Single<PaymentTemplateDto>.subscribePayment() {
        observeOn(uiScheduler).subscribe(analytics, onSuccess = {
            val intent = appNavigator.openPayments()
            view?.openActivity(intent)
        })
    }

    // The term deposit orchestrator flag picks which maturity flow the view opens.
    private fun navigateToMaturity(account: Account) {
        val flow = if (TermDepositFeatures.isOrchestratorEnabled(featureFlagManager)) {
            MaturityInstructionNavFlow.MATURITY_ORCHESTRATOR_FLOW
        } else {
            MaturityInstructionNavFlow.MATURITY_CHANNEL_FLOW
        }
        view?.navigateToMaturity(account, flow)
    }

    // Tracked as a product click on the account activity screen before navigating.
    private fun onManageMaturityInstructions(account: Account) {
        trackAccountActivityClick("Manage maturity instructions", listOf("additional_information" to "I want to button"))
        navigateToMaturity(account)
    }

    private fun updateMaturity(account: Account) {
        analytics.trackClick("Update maturity", ScreenName.I_WANT_TO.label)
        navigateToMaturity(account)
    }

    // No event is sent when no account is loaded.
    private fun trackAccountActivityClick(eventItem: String, additionalParams: List<Pair<String, Any>> = emptyList()) {
        val account = accountSubject.value ?: return
        analytics.trackProductClick(eventItem, ScreenName.ACCOUNT_ACTIVITY.label, account.getAnalyticsProductType(), additionalParams)
    }

    // Names the event after the option, except for gift cards and direct debit. A gift card option
    // on an account that can purchase tracks "Purchase gift cards", and otherwise "Redeem gift
    // cards" if it can redeem. Direct debit on a car loan tracks "Manage repayment details".
    private fun trackMoreOption(option: SheetMoreOption, account: Account) {
        val eventItem = if (option == SheetMoreOption.REDEEM_GIFT_CARDS && account.canPurchase()) {
            "Purchase gift cards"
        } else if (option == SheetMoreOption.REDEEM_GIFT_CARDS && account.canRedeem()) {
            "Redeem gift cards"
        } else if (account.isCarLoanAccount() && option == SheetMoreOption.SETUP_MANAGE_DIRECT_DEBIT) {
            "Manage repayment details"
        } else {
            option.analyticsEvent
        }
        analytics.trackProductClick(
            eventItem,
            ScreenName.ACCOUNT_ACTIVITY.label,
            account.accountProduct().analyticsName,
            listOf(Pair("additional_information", "I want to button"))
        )
    }

    private fun trackManageCard(product: String) {
        analytics.trackEvent(CardAnalytics.Events.manageCardClick(product))
    }

    // Maps the account type to the product label for the event; types not listed, or a null type,
    // send an empty label.
    private fun trackIwbEvent(event: String, account: Account) {
        val productType = when (account.accountTypeEnum) {
            AccountType.TRANSACTION -> "transaction"
            AccountType.OFFSET -> "offset"
            AccountType.MORTGAGE -> "homeloan"
            AccountType.SAVINGS -> "saving"
            AccountType.CREDIT_CARD -> "credit_card"
            AccountType.CAR_LOAN -> "carloan"
            AccountType.CMA -> "cma_cash"
            AccountType.TERM_DEPOSIT -> "termdeposit"
            else -> ""
        }
        val analyticsEvent = IwbAnalytics.createEvent(event, productType)
        Timber.d("Sending IWB analytics: $analyticsEvent")
        analytics.trackEvent(analyticsEvent)
    }

    // Returns true only when the account is on a payment plan and the dialog was shown; callers
    // stop their action in that case.
    private fun showPaymentPlanDialog(titleRes: Int, messageRes: Int): Boolean {
        val account = accountSubject.value ?: return false
        if (!account.isOnPaymentPlan()) {
            return false
        }
        view?.showDialog(titleRes, messageRes)
        return true
    }

    // The closure screen also receives whether the transaction list is showing its empty state.
    private fun navigateToTermDepositClosure(account: Account) {
        view?.openActivity(appNavigator.openSelfServiceAccountClosure(account, transactionsListLayoutManager.isEmptyStateVisible()))
    }

    // Checks run in a fixed order, and the first match wins. Savings always use the one-click
    // flow. Credit cards are stopped by a payment plan dialog. Transaction, offset and bsa
    // accounts use one-click only when their flag is on. Active term deposits use self-service
    // closure when enabled. Everything else gets the default closure screen.
    private fun onCloseAccountClicked() {
        val account = accountSubject.value ?: return
        val view = view ?: return
        if (account.product.productType == "savings") {
            analytics.trackEvent(ClosureAnalytics.SavingsCloseAccountTap())
            view.openActivity(AccountClosureActivity.createIntent(view.activity!!, account))
            return
        }
        if (account.product.productType == "credit_card") {
            if (!showPaymentPlanDialog(CardUiR.string.payment_plan_close_account_title, CardUiR.string.payment_plan_close_account_message)) {
                view.openActivity(CreditCardAccountClosureActivity.newIntent(view.activity!!, account))
            }
            return
        }
        if (account.isNonOffsetTransactionAccount()) {
            analytics.trackEvent(AnalyticsEvent("tsa_closure_tap_close_account_button"))
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_TRANSACTION_ACCOUNT_CLOSURE.flagName)) {
                view.openActivity(AccountClosureActivity.createIntent(view.activity!!, account))
                return
            }
            view.openActivity(DefaultAccountClosureActivity.newIntent(view.activity!!, account))
            return
        }
        if (AccountUtils.isOffsetAccount(account)) {
            analytics.trackEvent(AnalyticsEvent("offset_closure_tap_close_account_button"))
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_OFFSET_ACCOUNT_CLOSURE.flagName)) {
                view.openActivity(AccountClosureActivity.createIntent(view.activity!!, account))
                return
            }
            view.openActivity(DefaultAccountClosureActivity.newIntent(view.activity!!, account))
            return
        }
        if (account.product.productType == "bsa") {
            analytics.trackEvent(AnalyticsEvent("bsa_closure_tap_close_account_button"))
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_BSA_CLOSURE.flagName)) {
                view.openActivity(AccountClosureActivity.createIntent(view.activity!!, account))
                return
            }
            view.openActivity(DefaultAccountClosureActivity.newIntent(view.activity!!, account))
            return
        }
        if (account.isActiveTermDeposit() && with(TermDepositFeatures) { featureFlagManager.isSelfServiceClosureEnabled() }) {
            navigateToTermDepositClosure(account)
            return
        }
        view.openActivity(DefaultAccountClosureActivity.newIntent(view.activity!!, account))
    }

    // With the TFN/IWT flag, editable access opens the tax screen, view-only access shows the
    // details in place, and any other access does nothing. Without the flag, the tax screen always
    // opens.
    private fun onTaxDetailsClick(view: AccountActivityView2, account: Account) {
        if (featureFlagManager.isTfnIwtEnabled()) {
            when (tfnOption.access) {
                TaxDetailsAccessType.EDIT -> {
                    trackAccountActivityClick("Manage tax details")
                    view.openActivity(CalroVioActivity.createIntent(view.activity!!, account.resourceId))
                }
                TaxDetailsAccessType.VIEW_ONLY -> {
                    trackAccountActivityClick("Manage tax details")
                    view.showTaxDetails(account)
                }
                else -> {}
            }
            return
        }
        analytics.trackEvent(AnalyticsEvent("iwt_tap_provide_tax_details"))
        view.openActivity(CalroVioActivity.createIntent(view.activity!!, account.resourceId))
    }

    // Uses the card held in layout data rather than the account's own, so card updates from
    // watchCards are reflected. The remaining inputs come from values loaded asynchronously after
    // attach, which are null or default until those loads finish.
    private fun showAccountDetails(account: Account, repayment: Repayment?, isAccountEligibleForClosure: Boolean) {
        val accountWithCard = account.copy(card = layoutDataSubject.value?.card)
        val paymentPermissions = layoutDataSubject.value?.permissions?.paymentPermissionList?.toList()
        val productOffers = layoutDataSubject.value?.productOfferEligibilityList
        val detailItems = transactionsListLayoutManager.buildTransactionItems(
            accountWithCard,
            inAppCard,
            paymentPermissions,
            productOffers,
            layoutDataSubject.value?.giftCardList,
            repayment,
            directDebitEligible,
            tfnOption,
            isAccountEligibleForClosure
        )
        view?.showOptions(detailItems)
    }

    // With six actions, the fifth and sixth become sheet items; with four or fewer, no sheet is
    // shown.
    private fun showMoreActions() {
        val paymentPermissions = layoutDataSubject.value?.permissions?.paymentPermissionList?.toList()
        val actions = transactionsListLayoutManager.getAccountActions(accountSubject.valueNotNull(), paymentPermissions)
        // The first four actions are shown inline, the rest go to the bottom sheet
        if (actions.size > 4) {
            val sheetItems = ArrayList<BaseItem<*, *>>()
            for (action in actions.subList(4, actions.size)) {
                sheetItems.add(BaseBottomSheetItem(action.actionId, action.title, action.icon))
            }
            view?.showBottomSheet(sheetItems)
        }
    }

    // Builds the settings arguments from the first account list result: whether this account is
    // eligible, whether any account is, whether there is more than one account, and each account's
    // product name. Errors are only logged.
    override fun onTransactionListSettingsClick() {
        val account = accountSubject.value ?: return
        accountsRepository.getAccountListResult()
            .firstOrError()
            .map { result ->
                val accountList = result.model?.accountList ?: emptyList()
                TransactionListSettingsNavArgs(
                    account.resourceId,
                    account.isSettingsEligible(),
                    accountList.any { it.isSettingsEligible() },
                    accountList.size > 1,
                    accountList.map { it.accountProduct().analyticsName }
                )
            }
            .observeOn(uiScheduler)
            .subscribe(onError = { e ->
                Timber.e("onTransactionListSettingsClick watchAccount error: $e")
            }, onSuccess = { navArgs ->
                view?.navigateWithArgs(navArgs)
            })
    }

    override fun isSelectionMode(): Boolean = layoutDataSubject.value?.isInSelectionMode == true

    // Clears the inline error and reloads with forceRefresh, so a second failure shows as a
    // snackbar.
    override fun retryLoadTransactions() {
        if (!isViewAttached) {
            return
        }
        layoutDataSubject.onNextWith { copy(errorMessage = "", hasMoreContent = paginationSubject.valueNotNull().hasMore()) }
        loadTransactions(true)
    }

    override fun onViewFabPay(viewFab: View?) {
        paymentModel.getPayTemplate(account = accountSubject.value).subscribePayment()
    }

    override fun onViewFabTransfer(viewFab: View?) {
        paymentModel.getTransferTemplate(accountSubject.value).subscribePayment()
    }

    // With a view, leaves selection mode, empties the selection and restores the account title.
    // Without a view, it only records the request for onAttach.
    override fun exitSelectionMode() {
        if (view != null) {
            view?.setSelectionMode(false)
            layoutDataSubject.onNextWith { copy(isInSelectionMode = false, selectedTransactions = emptyList()) }
            val effectiveAccountName = accountSubject.value?.effectiveAccountName
            if (effectiveAccountName != null) {
                view?.showTitle(effectiveAccountName, false)
            }
            exitSelectionPending = false
            return
        }
        exitSelectionPending = true
    }

    // With manage card off, the tap is only tracked. Otherwise the manage-card screen opens for a
    // result with the latest card and the in-app card.
    override fun onCardClick() {
        val account = accountSubject.value ?: return
        if (!featureFlagManager.isManageCardEnabled()) {
            trackIwbEvent("click_card", account)
            return
        }
        trackManageCard(account.accountProduct().analyticsName)
        val view = view ?: return
        view.startActivityForResult(
            ManageCardActivity.createIntent(view.activity!!, account.copy(card = layoutDataSubject.value?.card), inAppCard),
            REQUEST_CODE_MANAGE_CARD
        )
    }

    // Returns true when back was used to leave selection mode, so the caller does not go back
    // further.
    override fun onBackPressed(): Boolean {
        if (layoutDataSubject.value?.isInSelectionMode == true) {
            exitSelectionMode()
            return true
        }
        return false
    }

    // Without multi-select, a tap opens the transaction. With it, tapping toggles the item's id in
    // the selection; non-transaction items are ignored.
    override fun onTransactionSelected(viewSelected: View, item: BaseItem<*, *>, position: Int) {
        if (!isMultiSelectEnabled) {
            onTransactionClick(viewSelected, item, position)
            return
        }
        if (item is TransactionItem) {
            val selectedIds = layoutDataSubject.value?.selectedTransactions ?: emptyList()
            val newSelectedIds: List<String>
            if (selectedIds.contains(item.transaction.id)) {
                newSelectedIds = selectedIds.filter { it != item.transaction.id }
            } else {
                val updatedIds = selectedIds.toMutableList()
                updatedIds.add(item.transaction.id)
                newSelectedIds = updatedIds
            }
            // An unselected-state item is only shown outside selection mode, so tapping it enters
            // selection mode with this item selected.
            when (val editSelectionState = item.editSelectionState) {
                is EditSelectionState.Unselected -> {
                    view?.setSelectionMode(true)
                    view?.showTitle("Select transactions", true)
                    layoutDataSubject.onNextWith { copy(isInSelectionMode = true, selectedTransactions = newSelectedIds) }
                }
                is EditSelectionState.Selected -> {
                    val selectedCount = layoutDataSubject.value?.selectedTransactions?.size ?: 0
                    // At the limit only deselection is allowed. With a maximum of 5 and 5
                    // selected, tapping a sixth item is ignored, while tapping a selected one
                    // removes it.
                    if (selectedCount < multiSelectionMaxCount || editSelectionState.isSelected()) {
                        layoutDataSubject.onNextWith { copy(selectedTransactions = newSelectedIds) }
                    }
                }
            }
        }
    }

    // Maps action ids 1 to 8 to pay, transfer, statements, catalogue, account info, reports,
    // maturity and the overflow sheet; other ids do nothing. Pay and transfer first give the
    // tapped view a shared-element transition name.
    override fun onActionClick(actionId: Int, actionView: View?) {
        if (!isViewAttached) {
            return
        }
        when (actionId) {
            1 -> {
                actionView?.transitionName = view?.getResourceString(R.string.transition_pay)
                onViewFabPay(actionView)
            }
            2 -> {
                actionView?.transitionName = view?.getResourceString(R.string.transition_transfer)
                onViewFabTransfer(actionView)
            }
            3 -> {
                val view = view ?: return
                view.openActivity(AccountStatementActivity.createIntent(view.activity!!, accountSubject.valueNotNull()))
            }
            4 -> {
                val view = view ?: return
                analytics.trackEvent(AccountDetailsAnalytics.AccountDetailsTabMarketplaceEvent())
                view.openActivity(appNavigator.openCatalogue())
            }
            5 -> {
                val view = view ?: return
                view.openActivity(appNavigator.openAccountInfo(accountSubject.valueNotNull(), facilityId))
            }
            6 -> {
                val view = view ?: return
                view.openActivity(SelectReportTypeActivity.createIntent(view.activity!!, accountSubject.value))
            }
            7 -> {
                if (view != null) {
                    val account = requireNotNull(accountSubject.value) { "Account must not be null." }
                    navigateToMaturity(account)
                }
            }
            8 -> showMoreActions()
        }
    }

    // Only count items for future transactions react. Writable accounts delete the transaction
    // behind a progress dialog and refresh on success; read-only accounts get a snackbar instead.
    override fun onFutureTransactionClick(position: Int) {
        if (!isViewAttached || items.isIndexOutOfBounds(position)) {
            return
        }
        val item = items[position]
        if (item is CountFutureTransactionItem) {
            if (!accountSubject.valueNotNull().isReadOnly) {
                val transaction = item.item.transaction
                paymentModel.deleteFutureTransaction(transaction)
                    .observeOn(uiScheduler)
                    .subscribe(object : BaseCompletableObserver(analytics) {
                        override fun onComplete() {
                            if (!isViewAttached) {
                                return
                            }
                            view?.hideProgressDialog()
                            refresh()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (isViewAttached) {
                                view?.hideProgressDialog()
                                val message = errorHandler.getErrorMessage(e)
                                view?.showSnackBarMessage(message)
                            }
                        }

                        override fun onSubscribe() {
                            view?.showProgressDialog(null)
                        }
                    })
                return
            }
            val view = view ?: return
            view.showSnackBarMessage(view.getResourceString(R.string.read_only_account_message))
        }
    }

    // Hides the banner at once and sends the dismissal. Once it completes, the funds are reloaded
    // with forceRefresh so the stored state matches the server.
    override fun onDismissExcessOffsetFunds() {
        val account = accountSubject.value ?: return
        analytics.trackEvent(AnalyticsEvent("screen_click") {
            addParameter("screen_name", ScreenName.ACCOUNT_ACTIVITY.label)
            addParameter("event_item", "Dismiss")
            addParameter("additional_information", "excess_offset_funds")
        })
        inExcessSubject.value = false
        view?.showExcessOffsetFundsBanner(false)
        homeLoanRepository.dismissExcessOffsetFund(account.resourceId)
            .observeOn(uiScheduler)
            .doOnComplete { loadExcessOffsetFunds(true) }
            .doOnSubscribe { view?.showLoading(true) }
            .doFinally { view?.showLoading(false) }
            .subscribe(analytics = analytics)
    }

    // The click is tracked even when no account is loaded; navigation needs a resource id.
    override fun onViewExcessOffsetFunds() {
        analytics.trackEvent(AnalyticsEvent("screen_click") {
            addParameter("screen_name", ScreenName.ACCOUNT_ACTIVITY.label)
            addParameter("event_item", "View details")
            addParameter("additional_information", "excess_offset_funds")
        })
        val resourceId = accountSubject.value?.resourceId ?: return
        view?.openActivity(appNavigator.openExcessOffsetFunds(resourceId))
    }

    // Needs an account, a view and a known option id; otherwise it does nothing. Card actions are
    // stopped by the payment plan dialog and return before tracking. Every other path ends by
    // tracking the option.
    override fun onMoreOptionSelected(sheetId: Int) {
        val account = accountSubject.value ?: return
        val view = view ?: return
        val option = SheetMoreOption.fromInt(sheetId) ?: return
        val marketplaceTransactions = layoutDataSubject.value?.giftCardList
        when (option) {
            SheetMoreOption.PAY_SOMEONE -> onViewFabPay(null)
            SheetMoreOption.MAKE_TRANSFER -> onViewFabTransfer(null)
            SheetMoreOption.VIEW_STATEMENTS -> view.openActivity(AccountStatementActivity.createIntent(view.activity!!, account))
            SheetMoreOption.SHARE_ACCOUNT -> onShareAccountClick()
            SheetMoreOption.VIEW_ACCOUNT_DETAILS ->
                view.openActivity(appNavigator.openAccountInfo(account, facilityId))
            SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS ->
                view.openActivity(appNavigator.openAccountInfo(account, facilityId))
            SheetMoreOption.VIEW_REPORTS ->
                view.openActivity(SelectReportTypeActivity.createIntent(view.activity!!, accountSubject.value))
            SheetMoreOption.VIEW_AUDIT_REPORT ->
                view.openActivity(GenerateReportActivity.createIntent(view.activity!!, ReportsRepositoryImpl.REPORT_AUDIT, account))
            SheetMoreOption.TEMPORARILY_LOCK_CARD -> {
                if (showPaymentPlanDialog(CardUiR.string.payment_plan_lock_card_title, CardUiR.string.payment_plan_lock_card_message)) {
                    return
                }
                val card = account.card
                if (card != null) {
                    view.openActivity(LockCardPopUpActivity.createLockIntent(view.activity!!, card))
                }
            }
            SheetMoreOption.UNLOCK_CARD -> {
                if (showPaymentPlanDialog(CardUiR.string.payment_plan_lock_card_title, CardUiR.string.payment_plan_lock_card_message)) {
                    return
                }
                val card = account.card
                if (card != null) {
                    view.openActivity(LockCardPopUpActivity.createUnlockIntent(view.activity!!, card))
                }
            }
            SheetMoreOption.ACTIVATE_CARD -> {
                if (showPaymentPlanDialog(CardUiR.string.payment_plan_activate_card_title, CardUiR.string.payment_plan_activate_card_message)) {
                    return
                }
                val card = account.card
                if (card != null) {
                    view.openActivity(
                        ActivateCardV2Activity.createIntent(view.activity!!, CardActivationArgs(account.copy(card = card), card))
                    )
                }
            }
            SheetMoreOption.UPDATE_MY_PIN -> {
                if (showPaymentPlanDialog(CardUiR.string.payment_plan_update_pin_title, CardUiR.string.payment_plan_update_pin_message)) {
                    return
                }
                val card = account.card
                if (card != null) {
                    view.openActivity(SetCardPinActivity.createIntent(view.activity!!, card))
                }
            }
            SheetMoreOption.ADD_TO_GOOGLE_PAY -> {
                val card = account.card
                if (card != null) {
                    view.openActivity(AddToAndroidPayTransparentActivity.createIntent(view.activity!!, card.id))
                }
            }
            SheetMoreOption.CONTACT_SUPPORT -> {
                val card = account.card
                if (card != null) {
                    val productType = if (card.isCredit) "credit_card" else "transaction"
                    val phoneNumber = supportRepository.getPhoneNumber(productType)
                    dialPhoneNumber(view.activity!!, phoneNumber)
                }
            }
            SheetMoreOption.VIEW_REWARDS -> view.openActivity(appNavigator.openAccountInfo(account, facilityId))
            SheetMoreOption.REDEEM_GIFT_CARDS -> {
                analytics.trackEvent(AccountDetailsAnalytics.AccountDetailsTabMarketplaceEvent())
                view.openActivity(appNavigator.openCatalogue())
            }
            SheetMoreOption.VIEW_GIFT_CARDS -> {
                if (marketplaceTransactions == null) {
                    return
                }
                // Opens the archived tab only when every gift card is archived. Three of three
                // archived gives archived; an empty list also counts as all archived.
                val archivedCount = marketplaceTransactions.count { it.order?.archive == true }
                val allArchived = marketplaceTransactions.size == archivedCount
                view.openActivity(appNavigator.openCatalogue(goToMyCards = !allArchived, goToArchived = allArchived))
            }
            SheetMoreOption.MANAGE_HOME_LOAN -> view.openActivity(appNavigator.openManageHomeLoan(account.resourceId))
            SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN -> view.openActivity(
                appNavigator.openFacilityMap(facilityId, facilityResourceId, account.resourceId, account.id)
            )
            SheetMoreOption.OPEN_OFFSET_ACCOUNT ->
                view.openActivity(appNavigator.openOffers(OFFSET_PRODUCT_ID, accountSubject.value?.resourceId))
            SheetMoreOption.OPEN_SAVINGS_ACCOUNT -> view.openActivity(appNavigator.openOffers(SAVINGS_PRODUCT_ID))
            // Fetches repayments on tap and opens the direct debit screen only for car loans. The
            // combined path needs a repayment matching this resource id, and the other path takes
            // the first repayment returned. Errors show the generic snackbar.
            SheetMoreOption.SETUP_MANAGE_DIRECT_DEBIT -> {
                if (featureFlagManager.isCombinedRepaymentsEnabled()) {
                    loanCombinedRepository.fetchRepayments(listOf(account.resourceId), false)
                        .subscribeOn(ioScheduler)
                        .observeOn(uiScheduler)
                        .subscribe(onError = {
                            view.showSnackBarMessage(GENERIC_ERROR_MESSAGE)
                        }, onSuccess = { list ->
                            val repayment = list.firstOrNull { it.resourceId == account.resourceId }?.toRepayment()
                            if (account.isCarLoanAccount() && repayment != null) {
                                view.openActivity(
                                    CarLoanDirectDebitActivity.createIntent(view.activity!!, RepaymentAndAccount(repayment, account, true))
                                )
                            }
                        })
                } else {
                    accountsRepository.getAccountDetailsList(listOf(account.resourceId), false)
                        .subscribeOn(ioScheduler)
                        .observeOn(uiScheduler)
                        .subscribe(onError = {
                            view.showSnackBarMessage(GENERIC_ERROR_MESSAGE)
                        }, onSuccess = { repayments ->
                            if (account.isCarLoanAccount()) {
                                view.openActivity(
                                    CarLoanDirectDebitActivity.createIntent(
                                        view.activity!!,
                                        RepaymentAndAccount(repayments.repayments.first(), account, true)
                                    )
                                )
                            }
                        })
                }
            }
            SheetMoreOption.CLOSE_ACCOUNT -> onCloseAccountClicked()
            SheetMoreOption.MANAGE_TAX_DETAILS, SheetMoreOption.PROVIDE_TAX_DETAILS -> onTaxDetailsClick(view, account)
            // With the orchestrator flag, the maturity screen is reached through the tracked
            // manage path and returns before the option is tracked; otherwise the update path
            // runs.
            SheetMoreOption.UPDATE_MATURITY_INSTRUCTIONS -> {
                if (TermDepositFeatures.isOrchestratorEnabled(featureFlagManager)) {
                    onManageMaturityInstructions(account)
                    return
                }
                updateMaturity(account)
            }
            SheetMoreOption.MANAGE_CARD -> {
                analytics.trackEventName("tap_manage_card_wizard")
                view.startActivityForResult(
                    ManageCardActivity.createIntent(view.activity!!, account.copy(card = layoutDataSubject.value?.card), inAppCard),
                    REQUEST_CODE_MANAGE_CARD
                )
            }
        }
        trackMoreOption(option, account)
    }

    // Clears the inline error before asking for the same page again.
    override fun retryLoadMore() {
        layoutDataSubject.onNextWith { copy(errorMessage = null) }
        loadMoreTransactions()
    }

    // Restyles the list at once from the new settings, without refetching transactions.
    override fun onTransactionListSettingsChanged(settings: TransactionListSettings) {
        layoutDataSubject.onNextWith { copy(transactionListStyle = settings.toHeader(kronosRepository.now())) }
    }

    // The uplifted search needs only the account id and is skipped without an account; the legacy
    // search gets the whole account.
    override fun onSearchClick() {
        if (featureFlagManager.isSearchUpliftEnabled()) {
            val account = accountSubject.value ?: return
            view?.openSearch(account.id)
        } else {
            view?.openLegacySearch(accountSubject.valueNotNull())
        }
    }

    // Only taps on an error item do something: they retry the first-page load.
    override fun onClick(position: Int) {
        if (isViewAttached && !items.isIndexOutOfBounds(position)) {
            val item = items[position]
            if (item is TransactionErrorItem && isViewAttached) {
                retryLoadTransactions()
            }
        }
    }

    // Uses the formatter's custom text when the account has one; otherwise the formatted account
    // number and BSB are filled into the share template, with empty text for either when missing.
    override fun onShareAccountClick() {
        val view = view ?: return
        val account = accountSubject.valueNotNull()
        val shareText = if (AccountShareFormatter.hasCustomShareText(account)) {
            AccountShareFormatter.getShareText(account)
        } else {
            view.getResourceString(
                R.string.share_account_details_format,
                account.formattedAccountNumber.orEmpty(),
                formatBsb(account.bsb) ?: ""
            )
        }
        view.shareText(shareText)
    }

    // Sheet item ids use the same numbering as the action ids.
    override fun onActionSheetItemClick(sheetId: Int) {
        onActionClick(sheetId, null)
    }

    override fun onAccountInfoClick() {
        view?.showAccountInfo(accountSubject.valueNotNull())
    }

    // Shows the loaded transactions whose ids are selected; does nothing when there is no
    // selection or no list.
    override fun onSelectionConfirmed() {
        val selectedIds = layoutDataSubject.value?.selectedTransactions ?: return
        val transactions = layoutDataSubject.value?.transactionList ?: return
        val selected = transactions.filter { selectedIds.contains(it.id) }
        view?.showSelectedTransactions(selected)
    }

    // The new height goes into layout data, which rebuilds the items through the debounced
    // pipeline.
    override fun onHeaderHeightChanged(headerHeight: Int) {
        layoutDataSubject.onNextWith { copy(emptyHeaderHeight = headerHeight) }
    }

    // Passes the first loaded repayment and the closure result computed at attach; values still
    // loading are shown as null or default.
    override fun onAccountDetailsClick() {
        val account = accountSubject.value ?: return
        val repayment = repaymentDetails?.repayments?.firstOrNull()
        showAccountDetails(account, repayment, canEditAccount)
        trackIwbEvent("account_details", account)
    }

    // Loads the next page when a visible list item sits at or past the number of transactions
    // counted so far. With 20 counted, an item at position 20 triggers it.
    override fun onItemVisible(position: Int) {
        if (items.isIndexInBounds(position) && !isLoadingTransactions) {
            val item = items[position]
            if (transactionsListLayoutManager.isItemVisible(item) && position >= paginationSubject.valueNotNull().count) {
                loadMoreTransactions()
            }
        }
    }

    // Previewable attachments open in the viewer. Others are downloaded behind a cancellable
    // progress dialog, and the last reported file is opened when the download completes.
    override fun onAttachmentClick(attachmentId: String, attachmentName: String, accountId: String, viewSelected: View) {
        analytics.trackEvent(AccountDetailsAnalytics.AccountDetailsAttachmentEvent())
        if (canPreviewAttachment(attachmentName)) {
            view?.openAttachment(attachmentId, attachmentName, accountId, viewSelected)
            return
        }
        transactionModel.downloadAttachment(attachmentId, attachmentName, accountId)
            .observeOn(uiScheduler)
            .subscribe(object : BaseObserver<AttachmentFile>(analytics) {
                private var attachment: AttachmentFile? = null

                override fun onNext(result: AttachmentFile) {
                    attachment = result
                }

                override fun onComplete() {
                    view?.openFile(attachment!!.fileName, attachment!!.folderName + "/" + attachment!!.fileName)
                    view?.hideProgressDialog()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    val message = errorHandler.getErrorMessage(e)
                    view?.showSnackBarMessage(message)
                    view?.hideProgressDialog()
                }

                override fun onSubscribe(d: Disposable) {
                    attachmentDisposable = d
                    view?.showProgressDialog(null, d)
                }
            })
    }

    // Restarts paging from a cleared cursor, force-reloads transactions and the account, and
    // refetches the excess offset funds.
    override fun refresh() {
        if (!isViewAttached) {
            return
        }
        resetPagination()
        loadTransactions(true)
        forceUpdateAccount()
        loadExcessOffsetFunds(true)
    }

    // Scheduled payments open their own screen and transactions with an SDS source open the
    // details screen; any other transaction shows an unavailable message.
    override fun onTransactionClick(viewSelected: View, transactionItem: BaseItem<*, *>, position: Int) {
        if (isViewAttached && (transactionItem is TransactionItem || transactionItem is CountFutureTransactionItem)) {
            val transaction = transactionOf(transactionItem)
            val resourceId = accountSubject.value?.resourceId
            if (transaction.isScheduledPayment()) {
                view?.showScheduledPayment(transaction.id)
            } else if (transaction.isSourceSds()) {
                val intent = TransactionDetailsActivity.newTransactionIntent(
                    viewSelected.context,
                    transaction,
                    resourceId,
                    TransactionDetailsActivity.TransactionDetailsEntry.ACCOUNT_DETAILS
                )
                view?.openActivity(intent)
            } else {
                view?.showSnackBarMessage(view!!.getResourceString(R.string.transaction_details_unavailable))
            }
        }
    }

    // TAG prefixes debug logs. The product ids are passed to the offers and offset services as
    // given. The request code identifies the manage-card result, and the message is the fallback
    // text for unexpected errors.
    companion object {
        private const val TAG = "AccTransPresenterTag"
        private const val OFFSET_PRODUCT_ID = "OF001MBLOFF001"
        private const val SAVINGS_PRODUCT_ID = "SV001MBLSAV001"
        private const val REQUEST_CODE_MANAGE_CARD = 10045
        private const val GENERIC_ERROR_MESSAGE = "Sorry, something went wrong"
    }
}
