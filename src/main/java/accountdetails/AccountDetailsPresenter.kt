/*
 * Drives the account details screen by keeping one AccountInformation snapshot in a
 * BehaviorSubject. Each loader asks a repository for one piece of data, observes it on uiScheduler
 * and copies the result into that snapshot. loadBaseItems turns every distinct snapshot into a row
 * list with accountDetailsLayoutManager.createItems and diffs it into the view. Click handlers
 * read the row at the clicked position, or the latest snapshot, to navigate, show tooltips or send
 * analytics. The pending-scroll flags must already be set when onAttach calls loadBaseItems,
 * because that is where the scroll streams are subscribed.
 */
package accountdetails

import accounts2.AccountApi
import accountutil.isFaStatusSupported
import accountutil.isTaxDetailsSupported
import accountutil.toProductComboType
import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackProductClick
import analytics2.trackScreenClick
import analytics2.trackEventName
import analytics2.trackScreen as trackScreenView
import analytics3.AccountDetailsTracker.logAccountDetailsEvent as trackAccountDetailsClick
import analytics3.AccountDetailsTracker.logAccountDetailsEvent as trackAccountDetailsInfoClick
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.account.detail.AccountItemsSource
import app.account.detail.AccountDetailsLinks
import app.account.format.AccountTaxDetailsMapper
import app.aichat.base.UnreadCountWatcher
import app.analytics.cld.AccountDetailsCldClickEvent
import app.analytics4.ScreenName
import app.auth.UserService2 as UserService
import app.cdr.CdrRepository
import app.clock.TimeProvider
import lists.isIndexOutOfBounds
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.core.orEmptyText
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isQuabeZaEnabled
import app.dashboard.feature.isCalroVioBsaIndividual
import app.diff.ItemListDiffer
import app.errors2.StatementErrorMessages
import app.gracePeriod.GracePeriodCalculator
import app.intents2.IntentNavigator
import app.option.None
import app.option.Option
import app.payee3.PaymentModel
import repayment2.RepaymentRepository
import app.resources5.ColorRes
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.mapToOption
import app.rx.blockingValue as requireValue
import app.rx.singleOf
import app.statements.StatementRepository
import app.termdeposit.api.TermDepositRepository
import termdeposit.TermDepositFeatureFlags
import app.transactions2.TransactionRepository
import profile.analytics.ScreenClickEvent
import ui.account.AccountDetailsView
import app.ui.link.LinkTarget
import au.com.valrevan.account.model.AccountInformation
import au.com.valrevan.account.model.AccountTaxDetailsUiState
import au.com.valrevan.account.model.AddressModel
import au.com.valrevan.account.model.AvailableCashBalance
import au.com.valrevan.account.model.DisplayEmail
import au.com.valrevan.account.model.DisplayEmailModel
import au.com.valrevan.account.model.TdAccountInfo
import au.com.valrevan.account.model.TdAccountInfoSectionState
import au.com.valrevan.account.view.item.BalloonAmountItem
import au.com.valrevan.account.view.item.CreditLimitDecreaseItem
import au.com.valrevan.account.view.item.InterestRateItem
import au.com.valrevan.account.view.item.MaturityDateItem
import au.com.valrevan.account.view.item.RepaymentDetailsItem
import au.com.valrevan.account.view.item.RepaymentDetailsTooltipItem
import au.com.valrevan.account.view.item.RolloverInterestPaymentFrequencyItem
import au.com.valrevan.account.view.item.RolloverTermItem
import au.com.valrevan.accountv2.view.bottomsheet.TdInstructionBottomSheetFactory
import au.com.valrevan.accountv2.view.item.AccountDetailsAccountNameItem
import au.com.valrevan.accountv2.view.item.AccountDetailsEmailAddressItem
import au.com.valrevan.accountv2.view.item.AccountMailingAddressItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.recyclerview.item.ErrorFullWidthItem
import au.com.valrevan.recyclerview.item.StickyListItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountSummaries
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardHolderList
import au.com.valrevan.repository.accounts.model.Consents
import au.com.valrevan.repository.accounts.model.FacilityHierarchy
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.InterestBalance
import au.com.valrevan.repository.accounts.model.InterestRates
import au.com.valrevan.repository.accounts.model.Position
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.accounts.model.TaxDetails
import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import au.com.valrevan.repository.accounts.model.TaxDetailsRequest
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.accounts.model.isSAPHomeLoanOrSAPOffsetHomeLoan
import au.com.valrevan.repository.quabeza.model.FaStatus
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.loan.model.LoanExcessOffsetFaStatusRepayment
import au.com.valrevan.repository.loan.model.toRepayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import au.com.valrevan.repository.statement.model.AccountStatementList
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionNavFlow
import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import au.com.valrevan.transaction.view.item.TfnStatusItem
import au.com.valrevan.view.item.MacExternalLinkItem
import com.valrevan.service.api.account.model.AccountCollateral
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import logging.Logger2
import tooltip.ClosePolicy
import rallaro.CardService
import tooltip.InfoPopupHelper
import tooltip.TooltipBuilder
import java.math.BigDecimal
import java.util.Arrays
import java.util.concurrent.TimeUnit

/**
 * openNickname, scrollToRepaymentInfo and scrollToTermDetails are only starting values.
 * restoreInstanceState replaces the two scroll flags with saved ones when a bundle exists, and
 * openNickname only takes effect on an attach that follows no saved state.
 */
class AccountDetailsPresenter(
    private val account: Account,
    private val facilityId: String?,
    private val transactionModel: TransactionRepository,
    private val statementsModel: StatementRepository,
    private val accountsRepository: AccountApi,
    private val cdrRepository: CdrRepository,
    private val termDepositRepository: TermDepositRepository,
    private val userRepository: UserService,
    private val addressModel: AddressModel,
    private val displayEmailModel: DisplayEmailModel,
    private val mPaymentModel: PaymentModel,
    private val kronosRepository: TimeProvider,
    private val featureFlagManager: FeatureFlags,
    private val accountDetailsLayoutManager: AccountItemsSource,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val errorHandler: StatementErrorMessages,
    private val analytics: Analytics,
    private val mBankingAppNavigator: IntentNavigator,
    private val openNickname: Boolean,
    private val scrollToRepaymentInfo: Boolean,
    private val scrollToTermDetails: Boolean,
    private val miawRepository: MiawRepository,
    private val loanCombinedRepository: RepaymentRepository,
    private val cardRepository: CardService
) : AccountDetailsPresenterBase() {

    /**
     * Set by onCdrDisclosureAccepted and consumed by the next loadAll, which skips one
     * loadCdrDisclosure call and resets it, so the accepted disclosure is not replaced by a fetch
     * straight away.
     */
    private var cdrDisclosureUpdated: Boolean = false
    /**
     * Disposable of the main item subscription; loadBaseItems disposes the previous one before
     * storing the new one, so repeated attaches keep a single rendering stream.
     */
    private var loadSubscription: Disposable? = null
    /**
     * True while the screen still has to scroll to the repayment row; cleared by showRepaymentItem
     * once that row is found and saved under STATE_KEY.
     */
    private var repaymentPending: Boolean = false
    /**
     * True while the screen still has to scroll to the "Term details" group; cleared by
     * showTermDetailsItem and saved under STATE_SCROLL_TO_TERM_DETAILS_KEY.
     */
    private var scrollToTermDetailsPending: Boolean = false

    /**
     * Compares the rows on screen with each newly built list and applies the difference through
     * the view's smootherImpl.
     */
    private val itemDiffer = ItemListDiffer()
    /**
     * Rows as last handed to the view. onItemClicked indexes into them by adapter position, and
     * loadAll uses their emptiness to decide whether card holders, consents and statements are
     * loaded.
     */
    private val items = ArrayList<BaseItem<*, *>>()
    /**
     * Anonymous watcher that gets the shared composite disposable and forwards each unread count
     * and conversation id to the view, if one is attached; refreshUnreadCount starts it on each
     * attach.
     */
    private val unreadCountTracker = object : UnreadCountWatcher(
        miawRepository,
        uiScheduler,
        ioScheduler,
        mCompositeDisposable,
    ) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            view?.showUnreadCount(count, conversationId)
        }
    }

    /**
     * Single source of truth for the screen. It starts from the constructor account plus the
     * cached account list, or an empty list when no cache exists, so it has a value from
     * construction and the value!! and requireValue reads below rely on that.
     */
    val accountInfoState: BehaviorSubject<AccountInformation> = BehaviorSubject.createDefault(
        AccountInformation(
            account = account,
            accountList = accountsRepository.accountListCache?.getOrNull()?.accountList ?: emptyList()
        )
    )
    /**
     * Cleared by restoreInstanceState when a saved bundle exists, so the nickname screen opens
     * only on a fresh start.
     */
    private var firstAttach = true
    /**
     * The bottom sheet factory is only built the first time onTermDepositInfo needs it.
     */
    private val bottomSheetLazy: Lazy<TdInstructionBottomSheetFactory> = lazy {
        TdInstructionBottomSheetFactory(featureFlagManager, kronosRepository)
    }

    /**
     * Forced refresh of everything. Repository calls pass forceRefresh true where they take it,
     * and car loans also reload collateral and their FA status or repayment.
     */
    override fun onRefreshAll() {
        refreshAccount()
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.AVAILABLE_CASH_BALANCE.flagName)) {
            loadAvailableCashBalance()
        }
        refreshInterestBalance()
        // && binds tighter than ||, so car loans load summaries whatever the TFN flag says, while
        // non-offset transaction and "savings" products need TFN_UPDATE on; for example, a car
        // loan with the flag off still loads.
        if (account.isCarLoanAccount() || (account.isNonOffsetTransactionAccount() ||
                        (account.product.productType == "savings")) &&
            featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName)
        ) {
            loadSummaries(forceRefresh = true)
        }
        loadTaxDetails(true)
        if (account.isCarLoanAccount()) {
            loadCollateral(forceRefresh = true)
            // With isQuabeZaEnabled the repayment comes from loadFaStatus, which writes repayment
            // and faStatus together; otherwise only the repayment is fetched.
            if (featureFlagManager.isQuabeZaEnabled()) {
                loadFaStatus()
            } else {
                loadRepayment(true)
            }
        }
        // Unlike onAttach, this path does not reload address, email or facilities; those come from
        // loadAll.
        loadFacilityHierarchy(true)
        refreshInterestRates()
        loadCdrDisclosure()
        checkSecondaryUser()
        loadTermDepositDetails(true)
    }

    /**
     * The screen view is tracked first. The item stream starts before loadAll, so every snapshot
     * the loaders write reaches the view, and the BehaviorSubject also replays the snapshot that
     * is current when the stream subscribes.
     */
    override fun onAttach(view: AccountDetailsView) {
        super.onAttach(view)
        analytics.trackScreenView(ScreenName.ACCOUNT_DETAILS.label)
        loadAccount()
        loadBaseItems()
        loadUserState()
        loadAll()
        refreshUnreadCount()
        // Each product type sends the same click event with its own product code; TERM_DEPOSIT
        // only reports a grace period view, and other types send nothing.
        when (account.accountTypeEnum) {
            AccountType.SAVINGS -> analytics.trackScreenClick(
                "View account and interest details",
                ScreenName.ACCOUNT_ACTIVITY.label,
                listOf(Pair(ADDITIONAL_INFORMATION, ADDITIONAL_INFORMATION_I_WANT), Pair("product", "sv"))
            )

            AccountType.TRANSACTION -> analytics.trackScreenClick(
                "View account and interest details",
                ScreenName.ACCOUNT_ACTIVITY.label,
                listOf(Pair(ADDITIONAL_INFORMATION, ADDITIONAL_INFORMATION_I_WANT), Pair("product", "tr"))
            )

            AccountType.MORTGAGE -> {
                // Only the "core_mortgages" and "mortgage" account types are reported, as "sap"
                // and "li"; any other mortgage type sends no event.
                if (account.accountType == "core_mortgages") {
                    analytics.trackScreenClick(
                        "View account and interest details",
                        ScreenName.ACCOUNT_ACTIVITY.label,
                        listOf(Pair(ADDITIONAL_INFORMATION, ADDITIONAL_INFORMATION_I_WANT), Pair("product", "sap"))
                    )
                }
                if (account.accountType == "mortgage") {
                    analytics.trackScreenClick(
                        "View account and interest details",
                        ScreenName.ACCOUNT_ACTIVITY.label,
                        listOf(Pair(ADDITIONAL_INFORMATION, ADDITIONAL_INFORMATION_I_WANT), Pair("product", "li"))
                    )
                }
            }

            AccountType.BOS -> analytics.trackScreenClick(
                "View account and interest details",
                ScreenName.ACCOUNT_ACTIVITY.label,
                listOf(Pair(ADDITIONAL_INFORMATION, ADDITIONAL_INFORMATION_I_WANT), Pair("product", "bsa"))
            )

            AccountType.TERM_DEPOSIT -> showGracePeriodInfo()

            else -> {}
        }
        // Same precedence as in onRefreshAll, but cached summaries may be used here because
        // forceRefresh is false.
        if (account.isCarLoanAccount() ||
            (account.isNonOffsetTransactionAccount() || (account.product.productType == "savings")) &&
            featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName)
        ) {
            loadSummaries(forceRefresh = false)
        }
        loadTaxDetails(false)
        if (account.isCarLoanAccount()) {
            loadCollateral(forceRefresh = false)
        }
        // On attach mortgages get the FA status or repayment too, not only car loans, and the
        // repayment fetch is still forced.
        if (account.accountTypeEnum == AccountType.MORTGAGE || account.isCarLoanAccount()) {
            if (featureFlagManager.isQuabeZaEnabled()) {
                loadFaStatus()
            } else {
                loadRepayment(true)
            }
        }
        // Opens the account (nickname) screen once; after recreation firstAttach is false, so it
        // is not reopened.
        if (firstAttach && openNickname) {
            showAccount()
        }
    }

    /**
     * Decides whether the scroll to term details is wired up, based on the account being a term
     * deposit as TermDepositFeatureFlags judges it.
     */
    override fun shouldShowFeatureFlag(): Boolean {
        return TermDepositFeatureFlags.run { account.isTermDeposit() }
    }

    /**
     * Bundle.getBoolean returns false for a missing key, so the constructor flags are used only
     * when there is no bundle; with a bundle that lacks the keys both flags become false.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        repaymentPending = savedInstanceState?.getBoolean(STATE_KEY) ?: scrollToRepaymentInfo
        scrollToTermDetailsPending = savedInstanceState?.getBoolean(STATE_SCROLL_TO_TERM_DETAILS_KEY) ?: scrollToTermDetails
        firstAttach = savedInstanceState == null
    }

    /**
     * Keeps the pending scroll flags so a scroll that was not finished before recreation is tried
     * again.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putBoolean(STATE_KEY, repaymentPending)
        outState.putBoolean(STATE_SCROLL_TO_TERM_DETAILS_KEY, scrollToTermDetailsPending)
    }

    /**
     * Only sends an analytics screen view tagged "Grace period", and only when
     * GracePeriodCalculator reports the account is in its grace period.
     */
    private fun showGracePeriodInfo() {
        if (GracePeriodCalculator.isAccountInGracePeriod(account)) {
            analytics.trackScreenView(
                ScreenName.ACCOUNT_DETAILS.label,
                params = listOf(ADDITIONAL_INFORMATION to "Grace period")
            )
        }
    }

    /**
     * Uses the account from the latest snapshot, which loadAccount may have updated, not the
     * constructor account.
     */
    override fun showAccount() {
        if (isViewAttached) {
            val account = accountInfoState.requireValue().account
            view?.showAccount(account)
        }
    }

    /**
     * Positions can be stale after a diff, so clicks outside the current rows, or clicks while
     * detached, are dropped.
     */
    override fun onItemClicked(position: Int, viewClicked: View?) {
        if (!isViewAttached || items.isIndexOutOfBounds(position)) {
            return
        }
        when (val item = items[position]) {
            is ErrorFullWidthItem -> {
                loadAddressAndEmail()
            }
            is AccountDetailsAccountNameItem -> {
                copyAccountName(item)
            }
            is AccountDetailsEmailAddressItem -> {
                onEmailItemClicked(item)
            }
            is AccountMailingAddressItem -> {
                // When the item has a product combo type, it is sent as the "product" analytics
                // property; otherwise no extra data is attached.
                val productType = item.productComboType
                val additionalData = productType?.let { hashMapOf("product" to it.analyticsName) }

                if (item.editable.not()) {
                    analytics.trackEvent(
                        ScreenClickEvent.ItemClick(MAILING_ADDRESS_INFO,
                            ScreenName.ACCOUNT_DETAILS.label, additionalData))

                    val addressToAccountList = accountInfoState.requireValue().addressToAccountList
                    // A facility address gets no product combo type, so the help shown is not tied
                    // to a product.
                    val productComboType =
                        if (addressToAccountList == null || !addressToAccountList.isFacility) productType else null
                    if (item.isLivechatSupported) {
                        val dorveNoHelpOption = account.mapToDorveNoHelpOption()
                        // Live chat help is opened for the facility resource when the item has
                        // one, otherwise for the account.
                        val resourceId = item.facility?.resourceId ?: account.resourceId
                        view?.showResourceHelp(resourceId, dorveNoHelpOption, productComboType)
                    } else { view?.showProductHelp(productComboType) }
                } else {
                    analytics.trackEvent(
                        ScreenClickEvent.ItemClick(ACCOUNT_MAILING_ADDRESS_EDIT,
                            ScreenName.ACCOUNT_DETAILS.label, additionalData))
                    val addressToAccountList = accountInfoState.requireValue().addressToAccountList
                    // An address that belongs to a facility is updated through the facility's
                    // account id; if that id is null, nothing opens.
                    if (addressToAccountList != null && addressToAccountList.isFacility) {
                        val accountId = addressToAccountList.facility?.accountId
                        if (accountId != null) {
                            view?.updateAddress(accountId, item.address)
                        }
                    } else {
                        view?.updateAddress(item.accountId, item.address)
                    }
                }
            }
            is TfnStatusItem -> {
                onTaxDetailsClicked()
            }
            is MaturityDateItem, is RolloverTermItem, is RolloverInterestPaymentFrequencyItem,
            is InterestRateItem, is BalloonAmountItem -> {
                val groupItem = item as? GroupHeaderValueTransactionItem
                if (groupItem != null) {
                    val tooltip = groupItem.tooltip
                    showTooltipOrMessage(viewClicked, tooltip) { tooltipIcon ->
                        showTooltip(tooltip, tooltipIcon)
                    }
                }
            }
            is RepaymentDetailsTooltipItem -> {
                showTooltipOrMessage(viewClicked, item.tooltip) { tooltipIcon ->
                    showRepaymentTooltip(item, tooltipIcon)
                }
            }
            is CreditLimitDecreaseItem -> {
                analytics.trackEvent(AccountDetailsCldClickEvent())
                view?.showAccountSummary(accountInfoState.requireValue().account)
            }
            is MacExternalLinkItem -> {
                handleExternalLink(item.item)
            }
        }
    }

    /**
     * Dispatches the link rows by id. Only the nominated account link opens a URL, and only when
     * its target is LinkTarget.Url; the two term deposit links open maturity details in grace
     * period flows; unknown ids do nothing.
     */
    private fun handleExternalLink(item: MacExternalLinkItem.ItemData) {
        when (item.id) {
            AccountDetailsLinks.updateNominatedAccountId -> {
                analytics.trackAccountDetailsClick(
                    "Update my nominated account",
                    account.getAnalyticsProductType()
                )
                val link = item.link
                if (link is LinkTarget.Url) {
                    view?.showItemDetail(link)
                }
            }
            AccountDetailsLinks.changeTermDetailsId -> {
                analytics.trackAccountDetailsClick(
                    "Change term details",
                    account.getAnalyticsProductType()
                )
                view?.navigateToMaturityDetails(
                    account = account,
                    navFlow = MaturityInstructionNavFlow.GRACE_CHANGE_TERM_FLOW
                )
            }
            AccountDetailsLinks.withdrawFundsId -> {
                analytics.trackAccountDetailsClick(
                    "Withdraw funds and close account",
                    account.getAnalyticsProductType()
                )
                view?.navigateToMaturityDetails(
                    account = account,
                    navFlow = MaturityInstructionNavFlow.GRACE_WITHDRAW_FLOW
                )
            }
            else -> {}
        }
    }

    /**
     * Hands the resource id and the icon to the view, which shows the text anchored on that icon.
     */
    private fun showTooltip(tooltipRes: Int, tooltipIcon: ImageView) {
        view?.showStringResource(tooltipRes, tooltipIcon)
    }

    /**
     * The cast is safe only because this is called from the RepaymentDetailsTooltipItem branch.
     * For example, an icon at (100, 500) of size 48×48 at density 2 gives an offset of 48 and an
     * anchor of (124, 500). The popup closes on any touch, becomes active after 400 ms, shows
     * after 300 ms and is at most 600 wide.
     */
    private fun showRepaymentTooltip(item: BaseItem<*, *>, tooltipIcon: ImageView) {
        val coordinates = IntArray(2)
        tooltipIcon.getLocationOnScreen(coordinates)
        // Anchor the popup at the horizontal centre of the icon, slightly above its bottom edge
        val offset = (24 * tooltipIcon.context.resources.displayMetrics.density).toInt()
        val point = Point(coordinates[0] + tooltipIcon.width / 2, coordinates[1] + tooltipIcon.height - offset)
        val context = tooltipIcon.context
        val text = tooltipIcon.context.getString((item as RepaymentDetailsTooltipItem).tooltip)
        InfoPopupHelper.make(
            context,
            TooltipBuilder(text)
                .anchor(point, InfoPopupHelper.TooltipPosition.BOTTOM)
                .closePolicy(ClosePolicy.touchAnywhere(), 0L).backgroundColor(ColorRes.tooltip_background).activateDelay(400L)
                .showDelay(300L).withArrow(true).fadeDuration(100L)
                .withOverlay(false).maxWidth(600).fitToScreen(true).build()
        ).show()
    }

    /**
     * Finds the icon inside the row's tooltip container; it is null when the clicked view, the
     * container or the icon is missing.
     */
    private fun findTooltipIcon(viewClicked: View?): ImageView? {
        return viewClicked?.findViewById<View>(ViewIds.tooltip_container)?.findViewById<ImageView>(ViewIds.tooltip_icon)
    }

    /**
     * A tooltipRes of 0 means the row has no tooltip, and nothing happens. An icon with a drawable
     * gets the popup. Otherwise the text is shown as a snackbar, which is empty when the view
     * cannot resolve the resource.
     */
    private fun showTooltipOrMessage(
        viewClicked: View?,
        tooltipRes: Int,
        onTooltipIconFound: (tooltipIcon: ImageView) -> Unit
    ) {
        if (tooltipRes != 0) {
            val icon = findTooltipIcon(viewClicked)
            if (icon?.drawable != null) {
                onTooltipIconFound(icon)
            } else {
                view?.showSnackBarMessage(view?.getResourceString(tooltipRes) ?: "")
            }
        }
    }

    /**
     * Shares the row's name and details joined by a newline; nothing is shared unless the snapshot
     * holds an account.
     */
    fun copyAccountName(baseItem: AccountDetailsAccountNameItem) {
        val account = accountInfoState.value?.account
        if (account != null) {
            val content = baseItem.accountName + "\n" + baseItem.accountDetails
            view?.shareContent(content)
        }
    }

    /**
     * The checks run in order: an editable email opens the user profile, a read-only profile email
     * shows product help, then live chat help, and finally plain product help.
     */
    fun onEmailItemClicked(baseItem: AccountDetailsEmailAddressItem) {
        val account = accountInfoState.value?.account
        if (!baseItem.displayEmail.isEmailReadOnly) {
            view?.showUserProfile(baseItem.displayEmail.userProfile, baseItem.displayEmail.accountId)
        } else if (baseItem.displayEmail.isProfileEmail) {
            view?.showComboType(account?.toProductComboType())
        } else if (baseItem.isLiveChatSupported) {
            view?.showDorveNoHelp(account?.mapToDorveNoHelpOption(), account?.toProductComboType())
        } else {
            view?.showProductType(account?.toProductComboType())
        }
    }

    /**
     * Turning the overlimit toggle off posts a false consent for the current account.
     */
    override fun onOverlimitToggleOff() {
        updateOverlimitConsent(isToggleOn = false)
    }

    /**
     * A toggle result of off shows empty content. Otherwise a generic error snackbar appears and
     * the current snapshot is pushed again.
     */
    override fun onToggleResultSet(isToggleOn: Boolean) {
        if (!isToggleOn) {
            view?.showEmptyContent()
            return
        }
        view?.showSnackBarMessage("Oops, something went wrong")
        // Re-emit the current state so the toggle is redrawn
        val info = accountInfoState.requireValue()
        accountInfoState.onNext(info)
    }

    /**
     * On success the returned consents replace those in the snapshot; on failure the base observer
     * handles the error and loadAll reloads the screen's data.
     */
    private fun updateOverlimitConsent(isToggleOn: Boolean) {
        val account = accountInfoState.requireValue().account
        cardRepository
            .postConsentOverlimit(account.id, isToggleOn)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Consents>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(consents: Consents) {
                    val info = accountInfoState.requireValue()
                    accountInfoState.onNext(info.copy(consents = consents))
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    loadAll()
                }
            })
    }

    /**
     * Does nothing until term deposit info is in the snapshot. The factory can return null, in
     * which case only the analytics event is sent.
     */
    override fun onTermDepositInfo() {
        val tdInfo = accountInfoState.value?.tdAccountInfo ?: return
        analytics.trackAccountDetailsInfoClick(
            "View details",
            account.getAnalyticsProductType(), GRACE_PERIOD_REQUEST
        )
        val sheetContent = getBottomSheetPresenter().buildBottomSheetItems(account, tdInfo)
        if (sheetContent != null) {
            val (str, itemList) = sheetContent
            view?.showMessageWithItems(str, itemList)
        }
    }

    /**
     * Needs both an account and a repayment in the snapshot. Car loans open repayment details;
     * home loans with isQuabeZaEnabled and FA status IN_PLACE open the facility, passing an empty
     * id when facilityId is null; other home loans open the repayment screen; any other account
     * shows a not-supported snackbar.
     */
    override fun onRepaymentTapped() {
        val account = accountInfoState.value?.account
        val repayment = accountInfoState.value?.repayment
        if (account != null && repayment != null) {
            when {
                account.isCarLoanAccount() -> {
                    view?.showRepaymentDetails(
                        RepaymentAndAccount(repayment, accountInfoState.requireValue().account, true)
                    )
                }
                account.isHomeLoanAccount() -> {
                    if (featureFlagManager.isQuabeZaEnabled() &&
                        accountInfoState.value?.faStatus == FaStatus.IN_PLACE) {
                        view?.showFacility(facilityId.orEmpty())
                    } else {
                        view?.showRepayment(
                            RepaymentAndAccount(repayment, accountInfoState.requireValue().account, false)
                        )
                    }
                }
                else -> {
                    view?.let {
                        view?.showSnackBarMessage(it.getResourceString(ResourceIds.repayment_not_supported))
                    }
                }
            }
        }
    }

    /**
     * The term summary is marked DIRTY in the snapshot before navigation, so its section state
     * changes while the instruction flow is open.
     */
    override fun onManageMaturityInstructions() {
        val account = accountInfoState.value?.account
        if (account != null) {
            analytics.trackAccountDetailsClick(
                "Manage maturity instructions",
                account.getAnalyticsProductType()
            )
            updateTermDeposit { it.markDirty() }
            view?.navigateToInstruction(
                account = account,
                navFlow = MaturityInstructionNavFlow.MATURITY_ORCHESTRATOR_FLOW
            )
        }
    }

    /**
     * The orchestrator flag picks between the two maturity instruction flows for the latest
     * account.
     */
    override fun onMaturityInstructionsClicked() {
        val flowType = if (TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager)) {
            MaturityInstructionNavFlow.MATURITY_ORCHESTRATOR_FLOW
        } else {
            MaturityInstructionNavFlow.MATURITY_CHANNEL_FLOW
        }
        view?.navigateToInstruction(
            account = accountInfoState.requireValue().account,
            navFlow = flowType
        )
    }

    override fun onRetry() {
        loadAll()
    }

    /**
     * Only records the tap, with the tax details context.
     */
    override fun onLearnMore() {
        trackEvent(LEARN_MORE, listOf(ADDITIONAL_INFORMATION to MANAGE_TAX_DETAILS))
    }

    /**
     * With isCalroVioBsaIndividual on, the action follows the tax details access type: EDIT opens
     * the resource, VIEW_ONLY opens account info, any other type does nothing, and there is no
     * action at all while no tax state is loaded. With the flag off, the tap always opens the
     * resource.
     */
    private fun onTaxDetailsClicked() {
        if (isCalroVioBsaIndividual(featureFlagManager)) {
            val value = accountInfoState.value?.taxDetailsUiState ?: return
            when (value.accessType) {
                TaxDetailsAccessType.EDIT -> {
                    trackEvent(MANAGE_TAX_DETAILS)
                    view?.showResource(account.resourceId)
                }
                TaxDetailsAccessType.VIEW_ONLY -> {
                    trackEvent(MANAGE_TAX_DETAILS)
                    view?.showAccountInfo(account)
                }
                else -> {}
            }
        } else {
            analytics.trackEventName("account_details_view_tap_tax_details")
            view?.showResource(account.resourceId)
        }
    }

    /**
     * Only subscribed when a term deposit still has a pending scroll. Each list arrives 200 ms
     * late, and filter only drops lists once the flag is cleared, so the subscription stays open;
     * the repayment stream instead uses takeWhile, which ends it.
     */
    private fun subscribeToFilteredItems(source: Observable<ArrayList<BaseItem<*, *>>>) {
        if (shouldShowFeatureFlag() && scrollToTermDetailsPending) {
            source
                .delay(200L, TimeUnit.MILLISECONDS)
                .filter { scrollToTermDetailsPending }
                .subscribe(
                    analytics = analytics,
                    onNext = { itemList -> showTermDetailsItem(itemList) }
                )
        }
    }

    /**
     * The flag is cleared only when the group is found; if it is not, the next list is tried.
     */
    private fun showTermDetailsItem(itemList: ArrayList<BaseItem<*, *>>) {
        findTermDetailsItem(itemList)?.let {
            view?.showItem(it)
            scrollToTermDetailsPending = false
        }
    }

    /**
     * share() lets the main subscriber and the two scroll streams use one createItems call per
     * snapshot, and distinctUntilChanged skips snapshots equal to the previous one.
     */
    private fun loadBaseItems() {
        val baseItemsObservable = accountInfoState
            .distinctUntilChanged()
            .subscribeOn(ioScheduler)
            .map { info -> accountDetailsLayoutManager.createItems(info) }
            .observeOn(uiScheduler)
            .share()
        // Every list hides the progress indicator, including lists built before all loaders have
        // answered.
        baseItemsObservable.subscribe(object : AnalyticsObserver<ArrayList<BaseItem<*, *>>>(analytics) {
            override fun onNext(baseItems: ArrayList<BaseItem<*, *>>) {
                view?.hideProgress()
                updateContent(baseItems)
            }

            override fun onSubscribe(d: Disposable) {
                // Only one item stream is kept alive at a time
                unSubscribe(loadSubscription)
                loadSubscription = d
                addToComposite(d)
            }
        })
        // Only wired up when a repayment scroll is pending at attach; takeWhile completes the
        // stream at the first list seen after the flag is cleared.
        if (repaymentPending) {
            baseItemsObservable
                .delay(200L, TimeUnit.MILLISECONDS)
                .takeWhile { repaymentPending }
                .subscribe(
                    analytics = analytics,
                    onNext = { itemList -> showRepaymentItem(itemList) }
                )
        }
        subscribeToFilteredItems(baseItemsObservable)
    }

    /**
     * The term details anchor is the sticky header whose group name is exactly "Term details"; if
     * there is none, the result is null.
     */
    private fun findTermDetailsItem(baseItems: ArrayList<BaseItem<*, *>>): BaseItem<*, *>? {
        return baseItems.find { it is StickyListItem && it.groupName == "Term details" }
    }

    /**
     * An empty list clears the rows and is handed to the view directly. A non-empty list is diffed
     * against the current rows and is dropped when no view is attached.
     */
    private fun updateContent(itemList: ArrayList<BaseItem<*, *>>) {
        if (itemList.isEmpty()) {
            items.clear()
            view?.updateContent(itemList)
        } else {
            val view: AccountDetailsView = view ?: return
            itemDiffer.applyDiff(items, itemList, view.smootherImpl)
        }
    }

    /**
     * Does nothing while detached. Address, email, facilities and the facility hierarchy load
     * every time; card holders, consents and statements load only while no rows are shown.
     */
    private fun loadAll() {
        if (!isViewAttached) {
            return
        }
        loadAddressAndEmail()
        loadFacilities(false)
        loadFacilityHierarchy(false)

        if (items.isEmpty()) {
            loadCardHoldersAndConsents()
            val account = accountInfoState.requireValue().account
            if (account.accountTypeEnum == AccountType.CREDIT_CARD) {
                loadStatements(account)
            }
        }
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.AVAILABLE_CASH_BALANCE.flagName)) {
            loadAvailableCashBalance()
        }
        loadInterestBalance()
        loadInterestRates()
        // Every loadAll stamps the snapshot with the formatted current date.
        val lastUpdated = kronosRepository.getDateFormatted()
        accountInfoState.changedTo {
            copy(currentDate = lastUpdated)
        }
        // A disclosure set from the disclosure screen is not overwritten by one reload
        if (cdrDisclosureUpdated) {
            cdrDisclosureUpdated = false
        } else {
            loadCdrDisclosure()
        }
        checkSecondaryUser()
        loadTermDepositDetails()
    }

    /**
     * Both sources finish at once for non-credit cards, with an empty holder list and None. None
     * is stored as null consents.
     */
    private fun loadCardHoldersAndConsents() {
        Singles.zip(fetchCardHolders(), fetchConsents())
            .subscribe(object : AnalyticsSingleObserver<Pair<CardHolderList, Option<Consents>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(t: Pair<CardHolderList, Option<Consents>>) {
                    accountInfoState.changedTo {
                        copy(
                            cardHolderList = t.first,
                            consents = t.second.getOrNull()
                        )
                    }
                }
            })
    }

    /**
     * Success is only signalled by completion, which leads to onAccountRefreshed; a failure hides
     * the progress indicator and shows the error handler's message.
     */
    private fun refreshAccount() {
        val accountId = accountInfoState.requireValue().account.id
        accountsRepository.refreshAccount(accountId)
            .observeOn(uiScheduler)
            .subscribe(
                analytics = analytics,
                onError = {
                    view?.hideProgress()
                    val message = errorHandler.getErrorMessage(it)
                    view?.showSnackBarMessage(message)
                },
                onComplete = { onAccountRefreshed() }
            )
    }

    /**
     * Returns when detached. The credit card check uses the constructor account's type, not the
     * refreshed one.
     */
    private fun onAccountRefreshed() {
        if (!isViewAttached) return
        view?.hideProgress()
        loadCardHoldersAndConsents()
        if (account.accountTypeEnum == AccountType.CREDIT_CARD) {
            loadStatements(account)
        }
    }

    /**
     * Accounts that do not support FA status are skipped, and no repayment is written for them on
     * this path.
     */
    private fun loadFaStatus() {
        if (!account.isFaStatusSupported()) {
            return
        }
        loanCombinedRepository.fetchRepayments(listOf(account.resourceId), true)
            .observeOn(uiScheduler)
            .subscribe(
                onError = { onFaStatusError(it) },
                onSuccess = { onLoanRepayment(it) }
            )
    }

    /**
     * Only logs; the snapshot keeps its previous repayment and FA status.
     */
    private fun onFaStatusError(it: Throwable) {
        Logger2.error(it, "Error fetching FA status")
    }

    /**
     * Reads the first repayment and the status of its facility's first case; with an empty list
     * both repayment and faStatus are written as null.
     */
    private fun onLoanRepayment(it: List<LoanExcessOffsetFaStatusRepayment>) {
        val loanRepayment = it.firstOrNull()
        val facility = loanRepayment?.facility
        val faStatusData = facility?.quabeZaCases?.firstOrNull()
        val status = faStatusData?.status
        accountInfoState.changedTo {
            copy(
                repayment = loanRepayment?.toRepayment(), faStatus = status
            )
        }
    }

    /**
     * Address and email are fetched separately, and each writes its own part of the snapshot.
     */
    private fun loadAddressAndEmail() {
        // if address error is already displayed in list, first clear it so that it won't show up until new error is returned
        if (!accountInfoState.requireValue().addressErrorMessage.isNullOrBlank()) {
            accountInfoState.changedTo { clearAddressError() }
        }
        val accountId = accountInfoState.requireValue().account.id
        addressModel.getAddress(accountId).observeOn(uiScheduler)
            .subscribe(
                analytics = analytics,
                onError = { onAddressError(it) },
                onSuccess = { onAddress(it) }
            )
        displayEmailModel.getEmail(accountId).observeOn(uiScheduler)
            .subscribe(
                analytics = analytics,
                onError = { onEmailError(it) },
                onSuccess = { onEmail(it) }
            )
    }

    /**
     * The address failure is shown through the error message that withAddressError stores.
     */
    private fun onAddressError(e: Throwable) {
        accountInfoState.changedTo {
            withAddressError(
                e
            )
        }
    }

    /**
     * Removing the message drops the error row until the next failure sets it again.
     */
    private fun AccountInformation.clearAddressError() = copy(addressErrorMessage = null)

    /**
     * Stops the address loading state and stores a message from the error handler.
     */
    private fun AccountInformation.withAddressError(e: Throwable) = copy(
        loadingAddress = false,
        addressErrorMessage = errorHandler.getErrorMessage(e)
    )

    /**
     * Stops the address loading state; None stores a null address list.
     */
    private fun AccountInformation.withAddress(b: Option<FacilityToAccountList>) = copy(
        loadingAddress = false,
        addressToAccountList = b.getOrNull()
    )

    /**
     * None stores null, the same as the email error path.
     */
    private fun AccountInformation.withEmail(b: Option<DisplayEmail>) = copy(
        displayEmail = b.getOrNull()
    )

    private fun onAddress(b: Option<FacilityToAccountList>) {
        accountInfoState.changedTo {
            withAddress(b)
        }
    }

    private fun onEmail(b: Option<DisplayEmail>) {
        accountInfoState.changedTo {
            withEmail(b)
        }
    }

    /**
     * A failed email load shows no error; the email row data is just cleared.
     */
    private fun onEmailError(it: Throwable) {
        accountInfoState.changedTo { clearEmailError() }
    }

    private fun AccountInformation.clearEmailError() = copy(displayEmail = null)

    /**
     * Three outcomes: flag off or an account without tax details support store a null tax state, a
     * snapshot without an account stores an error state, and otherwise tax details for all
     * accounts are fetched.
     */
    private fun loadTaxDetails(forceRefresh: Boolean) {
        if (!isCalroVioBsaIndividual(featureFlagManager)) {
            updateTaxDetailsState()
            return
        }
        val account = accountInfoState.value?.account
        if (account != null) {
            if (!account.isTaxDetailsSupported()) {
                updateTaxDetailsState()
                return
            }
            val disposable = accountsRepository.getTaxDetails(TaxDetailsRequest.AllAccounts, forceRefresh)
                .observeOn(uiScheduler)
                .subscribe({ onTaxDetails(account, it) }, { onTaxDetailsError(it) })
            addToComposite(disposable)
            return
        }
        updateTaxDetailsState(AccountTaxDetailsUiState(isError = true))
    }

    /**
     * Any fetch failure becomes a UI state with only isError set.
     */
    private fun onTaxDetailsError(e: Throwable) {
        updateTaxDetailsState(
            AccountTaxDetailsUiState(
                isError = true
            )
        )
    }

    /**
     * The mapper builds the UI state from the account and the fetched tax details.
     */
    private fun onTaxDetails(account: Account, tax: TaxDetails) {
        updateTaxDetailsState(AccountTaxDetailsMapper.buildTaxDetailsUiState(account, tax))
    }

    /**
     * Also clears the TFN loading and error flags, so a null value leaves no tax status section
     * state at all.
     */
    private fun updateTaxDetailsState(value: AccountTaxDetailsUiState? = null) {
        accountInfoState.changedTo {
            withTaxDetails(value)
        }
    }

    private fun AccountInformation.withTaxDetails(value: AccountTaxDetailsUiState?) = copy(
        loadingTfnStatus = false,
        getTfnStatusError = false,
        taxDetailsUiState = value,
    )

    /**
     * Each emission replaces the snapshot's account; a wrapper without data falls back to the
     * constructor account.
     */
    private fun loadAccount() {
        accountsRepository.getAccountWrapper(account.id)
            .map { wrapper -> wrapper.data ?: account }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Account>(analytics) {
                override fun onNext(data: Account) {
                    val info = accountInfoState.requireValue().copy(account = data)
                    accountInfoState.onNext(info)
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    /**
     * Only runs with CDR_JOINT on. The disclosure is paired with the saved mac, passed through
     * orEmptyText, and failures are only logged, leaving the previous disclosure in place.
     */
    private fun loadCdrDisclosure() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CDR_JOINT.flagName)) {
            val resourceId = accountInfoState.value!!.account.resourceId
            cdrRepository
                .getAccountCdrDisclosure(resourceId)
                .flatMap { accountCdrDisclosureData ->
                    userRepository.getSavedMac().map { optionalMac ->
                        Pair(accountCdrDisclosureData, optionalMac.getOrNull().orEmptyText())
                    }
                }
                .observeOn(uiScheduler)
                .subscribe(
                    onError = { onCdrError(it) },
                    onSuccess = { onCdrResult(it) }
                )
        }
    }

    private fun AccountInformation.withCdrData(cdrData: AccountCdrDisclosureData?) = copy(accountCdrDisclosureData = cdrData)

    private fun AccountInformation.withSecondaryUser(hasSecondaryUser: Boolean) = copy(
        accountCdrSecondaryUserStatus = hasSecondaryUser
    )

    /**
     * Only runs with CDR_SECONDARY on and an account in the snapshot; a failure is logged and the
     * status is reset to false.
     */
    private fun checkSecondaryUser() {
        if (featureFlagManager.isFeatureEnabled(FeatureFlag.CDR_SECONDARY.flagName)) {
            val resourceId = accountInfoState.value?.account?.resourceId ?: return
            cdrRepository.hasSecondaryUser(resourceId)
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    onError = { onSecondaryUserError(it) },
                    onSuccess = { onSecondaryUserResult(it) }
                )
        }
    }

    private fun onSecondaryUserError(e: Throwable) {
        Logger2.error(e, "hasSecondaryUser() API call failed.")
        accountInfoState.changedTo { clearCdrSecondary() }
    }

    private fun onSecondaryUserResult(hasSecondaryUser: Boolean) {
        accountInfoState.changedTo { withSecondaryUser(hasSecondaryUser) }
    }

    /**
     * Sends the event even when there is no account to open.
     */
    override fun onCdrSecondarySharingTapped() {
        analytics.trackEventName("cdr_secondary_sharing")
        val account = accountInfoState.value?.account ?: return
        view?.showAccountBalance(account)
    }

    private fun AccountInformation.clearCdrSecondary() = copy(accountCdrSecondaryUserStatus = false)

    /**
     * Opens the disclosure only when one is loaded; the event is sent either way.
     */
    override fun onCdrDisclosureOptionSelected() {
        analytics.trackEvent(AnalyticsEvent(CDR_DISCLOSURE_OPTION))
        accountInfoState.value?.accountCdrDisclosureData?.let { view?.showCdrDisclosure(it) }
    }

    /**
     * Stores the accepted disclosure and sets the flag that makes the next loadAll skip reloading
     * it.
     */
    override fun onCdrDisclosureAccepted(accountCdrDisclosureData: AccountCdrDisclosureData) {
        cdrDisclosureUpdated = true
        accountInfoState.changedTo { withCdrData(accountCdrDisclosureData) }
    }

    /**
     * The Unit argument only marks that the balance refresh finished. An Error result throws an
     * IllegalStateException, which fails the zip and ends in onTermDepositError.
     */
    private fun mapToTermDepositInfo(
        any: Unit,
        t2: TDMaturityAccountResult,
    ): TdAccountInfo {
        return when (t2) {
            is TDMaturityAccountResult.Error -> {
                error("InterestBalance, and TermDepositAccounts must not be null")
            }
            is TDMaturityAccountResult.Success -> {
                TdAccountInfo(t2.data, TdAccountInfoSectionState.LOADED)
            }
        }
    }

    /**
     * Fire-and-forget refresh; its result is not read here, and failures only go to the
     * analytics-aware subscriber.
     */
    private fun refreshInterestBalance() {
        val accountId = accountInfoState.value!!.account.resourceId
        accountsRepository.refreshInterestBalance(accountId)
            .observeOn(uiScheduler)
            .subscribe(analytics = analytics)
    }

    /**
     * Also called by the interest rate checks in loadInterestRates when rates fail to load or have
     * no tiers.
     */
    private fun refreshInterestRates() {
        val accountId = accountInfoState.value!!.account.resourceId
        accountsRepository.refreshInterestRates(accountId)
            .observeOn(uiScheduler)
            .subscribe(analytics = analytics)
    }

    /**
     * Term deposits with the grace period flag only. The zip waits for both the interest balance
     * refresh and the maturity account fetch, and either failure marks the term summary as ERROR.
     */
    private fun loadTermDepositDetails(forceRefresh: Boolean = false) {
        if (account.accountTypeEnum == AccountType.TERM_DEPOSIT &&
            TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager)
        ) {
            val dataSource = checkNotNull(accountInfoState.value) { "AccountInformation must not be null" }
            val accountId = dataSource.account.resourceId

            Single.zip(
                accountsRepository.refreshInterestBalance(accountId).toSingleDefault(Unit),
                termDepositRepository.getMaturityAccount(accountId, forceRefresh),
                BiFunction<Unit, TDMaturityAccountResult, TdAccountInfo> { unit, result ->
                    mapToTermDepositInfo(unit, result)
                }
            )
                .observeOn(uiScheduler)
                .subscribe(
                    onError = { onTermDepositError(it) },
                    onSuccess = { onTermDeposit(it) }
                )
        }
    }

    /**
     * DIRTY is set before leaving for the instruction flow.
     */
    private fun TdAccountInfo.markDirty(): TdAccountInfo = copy(termSummaryState = TdAccountInfoSectionState.DIRTY)

    /**
     * ERROR is set when the maturity load fails; the rest of the term info is kept.
     */
    private fun TdAccountInfo.markError(): TdAccountInfo = copy(termSummaryState = TdAccountInfoSectionState.ERROR)

    /**
     * When the snapshot has no term deposit info, the transformer is not called and null is
     * written back.
     */
    private fun updateTermDeposit(transformer: (TdAccountInfo) -> TdAccountInfo) {
        val current = accountInfoState.value
        val tdInfo = current?.tdAccountInfo?.let(transformer)
        accountInfoState.changedTo { withTdInfo(tdInfo) }
    }

    private fun onTermDepositError(error: Throwable) {
        updateTermDeposit { it.markError() }
        Logger2.error(error, "Error fetching term deposit instructions")
    }

    /**
     * A successful load replaces the whole term info, including any DIRTY or ERROR section state.
     */
    private fun onTermDeposit(info: TdAccountInfo) {
        accountInfoState.changedTo { withTdInfo(info) }
    }

    private fun AccountInformation.withTdInfo(tdInfo: TdAccountInfo?) = copy(
        tdAccountInfo = tdInfo
    )

    /**
     * A null position or a position without a cash balance fails the chain, so the snapshot shows
     * the Failed state instead of a value.
     */
    private fun loadAvailableCashBalance() {
        accountsRepository.getPosition(accountInfoState.requireValue().account)
            .map { position -> checkNotNull(position).extractCashBalance() }
            .observeOn(uiScheduler)
            .subscribe(
                analytics = analytics,
                onError = { onCashBalanceError(it) },
                onSuccess = { onCashBalance(it) }
            )
    }

    private fun onCashBalanceError(e: Throwable) {
        accountInfoState.changedTo { withCashBalanceFailed() }
    }

    private fun AccountInformation.withCashBalanceFailed() = copy(availableCashBalance = AvailableCashBalance.Failed)

    /**
     * A missing balance becomes an ApiException2 so it takes the onError path.
     */
    private fun Position.extractCashBalance(): BigDecimal =
        availableCashBalance ?: throw ApiException2("Available cash balance cannot be null")

    private fun onCashBalance(cashBalance: BigDecimal) {
        accountInfoState.changedTo { withCashBalance(cashBalance) }
    }

    private fun AccountInformation.withCashBalance(cashBalance: BigDecimal) = copy(
        availableCashBalance = AvailableCashBalance.Result(cashBalance)
    )

    /**
     * Stays subscribed, so every later emission from the repository, such as those after
     * refreshInterestBalance, updates the snapshot, and null data clears it.
     */
    private fun loadInterestBalance() {
        val accountId = accountInfoState.value!!.account.resourceId
        accountsRepository.getInterestBalance(accountId)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<ModelWrapper<InterestBalance>>(analytics) {
                override fun onNext(modelWrapper: ModelWrapper<InterestBalance>) {
                    onInterestBalance(modelWrapper)
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    private fun onInterestBalance(interestBalance: ModelWrapper<InterestBalance>) {
        accountInfoState.changedTo { withInterestBalance(interestBalance.data) }
    }

    private fun AccountInformation.withInterestBalance(interestBalance: InterestBalance?) = copy(interestBalance = interestBalance)

    /**
     * The first subscription keeps the snapshot in step with every emission. The second checks
     * only the first emission: for example, data whose tierSets is an empty list triggers a
     * refresh, while null data or null tierSets do not.
     */
    private fun loadInterestRates() {
        val accountId = accountInfoState.value!!.account.resourceId
        accountsRepository.getInterestRateDetails(accountId)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<ModelWrapper<InterestRates>>(analytics) {
                override fun onNext(modelWrapper: ModelWrapper<InterestRates>) {
                    onInterestRatesData(modelWrapper)
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })

        // Rates without tiers, or a failed load, trigger a refresh
        accountsRepository.getInterestRateDetails(accountId)
            .firstOrError()
            .subscribe(
                onError = { onInterestRatesError(it) },
                onSuccess = { onInterestRates(it) }
            )
    }

    /**
     * Only a present but empty tier list triggers a refresh.
     */
    private fun onInterestRates(a: ModelWrapper<InterestRates>) {
        a.data?.tierSets?.let {
            if (it.isEmpty()) {
                refreshInterestRates()
            }
        }
    }

    /**
     * Any failure of the first emission triggers a refresh.
     */
    private fun onInterestRatesError(it: Throwable) {
        refreshInterestRates()
    }

    private fun onInterestRatesData(interestRates: ModelWrapper<InterestRates>) {
        accountInfoState.changedTo { withInterestRates(interestRates.data) }
    }

    private fun AccountInformation.withInterestRates(interestRates: InterestRates?) = copy(interestRates = interestRates)

    /**
     * The repository may return null instead of a Single; then nothing is loaded and the snapshot
     * is unchanged.
     */
    private fun loadSummaries(forceRefresh: Boolean) {
        val info = accountInfoState.value!!
        accountsRepository.getAccountSummaries(info.account.resourceId, forceRefresh)
            ?.map { checkNotNull(it) }
            ?.observeOn(uiScheduler)
            ?.subscribe(
                onError = { onSummariesError(it) },
                onSuccess = { onSummaries(it) }
            )
    }

    private fun onSummaries(summaries: AccountSummaries) {
        accountInfoState.changedTo { withSummaries(summaries) }
    }

    /**
     * A failure marks the TFN status as errored but keeps any summaries already stored.
     */
    private fun onSummariesError(e: Throwable) {
        accountInfoState.changedTo { copy(getTfnStatusError = true) }
    }

    private fun AccountInformation.withSummaries(s: AccountSummaries) = copy(accountSummaries = s)

    private fun refreshUnreadCount() {
        unreadCountTracker.watchUnreadCounts()
    }

    /**
     * Only success is handled; a null Single means no load takes place.
     */
    private fun loadCollateral(forceRefresh: Boolean) {
        val info = accountInfoState.value!!
        accountsRepository.getCollateral(info.account.resourceId, forceRefresh)
            ?.observeOn(uiScheduler)
            ?.subscribe(onSuccess = { onCollateral(it) })
    }

    private fun onCollateral(s: AccountCollateral) {
        accountInfoState.changedTo { withCollateral(s) }
    }

    private fun AccountInformation.withCollateral(c: AccountCollateral) = copy(accountCollateral = c)

    /**
     * Keeps only the repayment whose resourceId matches the account; when none matches, an
     * ApiException2 fails the chain and no repayment is written.
     */
    private fun loadRepayment(forceRefresh: Boolean) {
        val resourceId = accountInfoState.value!!.account.resourceId
        accountsRepository.getAccountDetailsList(listOf(resourceId), forceRefresh)
            .observeOn(uiScheduler)
            .map { repayments ->
                repayments.repayments.firstOrNull { it.resourceId == resourceId }
                    ?: throw ApiException2("Cannot find repayment with resourceId:$resourceId")
            }
            .subscribe(onSuccess = { onRepayment(it) })
    }

    private fun onRepayment(repayment: Repayment) {
        accountInfoState.changedTo { withRepayment(repayment) }
    }

    private fun AccountInformation.withRepayment(repayment: Repayment) = copy(repayment = repayment)

    /**
     * Facilities are loaded for all accounts, and a null result fails the chain instead of storing
     * null.
     */
    private fun loadFacilities(forceRefresh: Boolean) {
        accountsRepository.getFacilities(forceRefresh)
            .map { checkNotNull(it) }
            .observeOn(uiScheduler)
            .subscribe(onSuccess = { onFacilities(it) })
    }

    private fun onFacilities(list: FacilityList) {
        accountInfoState.changedTo { copy(facilityList = list) }
    }

    /**
     * Runs only for SAP home loans or SAP offset home loans with a facility id and the account
     * limit flag on; a failure is logged and clears the limit.
     */
    private fun loadFacilityHierarchy(forceRefresh: Boolean) {
        if (account.isSAPHomeLoanOrSAPOffsetHomeLoan() && facilityId != null &&
            featureFlagManager.isFeatureEnabled(FeatureFlag.SHOW_HL_ACCOUNT_LIMIT_IN_ACCOUNT_DETAILS.flagName)
        ) {
            accountsRepository.getFacilityHierarchy(facilityId, forceRefresh)
                .map { checkNotNull(it) }
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe(
                    onError = { onFacilityHierarchyError(it) },
                    onSuccess = { onFacilityHierarchy(it) }
                )
        }
    }

    private fun onFacilityHierarchyError(it: Throwable) {
        Logger2.error(it)
        accountInfoState.changedTo { copy(accountLimit = null) }
    }

    /**
     * Linked accounts are matched against the constructor account id without its "COR" prefix:
     * "COR123" matches "123". If several match, the last limit is kept, and with no match the
     * limit is unchanged.
     */
    private fun onFacilityHierarchy(hierarchy: FacilityHierarchy) {
        hierarchy.linkedAccounts?.forEach { linkedAccount ->
            if (linkedAccount.id == account.id.removePrefix("COR")) {
                accountInfoState.changedTo { copy(accountLimit = linkedAccount.limit) }
            }
        }
    }

    /**
     * The presenter stays tied to the account it was built with.
     */
    override fun onAccountChanged(account: Account) {}

    private fun onCdrError(throwable: Throwable) {
        Logger2.error(throwable, "getAccountCdrDisclosure() API call failed.")
    }

    /**
     * Builds the factory on first access and returns the same instance afterwards.
     */
    private fun getBottomSheetPresenter(): TdInstructionBottomSheetFactory {
        return bottomSheetLazy.value
    }

    /**
     * Fetches card holders. Only credit cards will return actual card holders.
     */
    private fun fetchCardHolders(): Single<CardHolderList> {
        val account = accountInfoState.requireValue().account
        if (account.accountTypeEnum == AccountType.CREDIT_CARD) {
            return cardRepository.getAdditionalCardHolders(account.id)
        }
        return Single.just(CardHolderList())
    }

    /**
     * Consents exist only for credit cards; other accounts get None, which ends up as null
     * consents.
     */
    private fun fetchConsents(): Single<Option<Consents>> {
        val account = accountInfoState.requireValue().account
        if (account.accountTypeEnum == AccountType.CREDIT_CARD) {
            return cardRepository.getConsents(account.id).mapToOption()
        }
        return singleOf(None)
    }

    /**
     * The snapshot always gets a mac id, passed through orEmptyText when none is saved.
     */
    private fun onMac(b: Option<String>) {
        accountInfoState.changedTo { copy(macId = b.getOrNull().orEmptyText()) }
    }

    /**
     * Turns the saved mac into an Option; only success is handled.
     */
    private fun loadUserState() {
        userRepository.getSavedMac().map { app.option.Option.of(it.getOrNull()) }
            .observeOn(uiScheduler)
            .subscribe(onSuccess = { onMac(it) })
    }

    /**
     * Statements are stored only when exactly one list comes back, which matches the single
     * account that was asked for; other sizes are ignored.
     */
    private fun loadStatements(account: Account) {
        val accountList = Arrays.asList(account)
        statementsModel.getAccountStatements(false, accountList)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<List<AccountStatementList>>(analytics) {
                override fun onSuccess(accountStatementLists: List<AccountStatementList>) {
                    if (accountStatementLists.size == 1) {
                        accountInfoState.changedTo { copy(accountStatementList = accountStatementLists[0]) }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    /**
     * The flag is cleared only when a RepaymentDetailsItem is present, so the search carries on
     * over later lists.
     */
    private fun showRepaymentItem(itemList: ArrayList<BaseItem<*, *>>) {
        itemList.find { it is RepaymentDetailsItem }?.let {
            view?.showItem(it)
            repaymentPending = false
        }
    }

    private fun onCdrResult(pair: Pair<AccountCdrDisclosureData, String>) {
        accountInfoState.changedTo { withCdrDisclosure(pair) }
    }

    /**
     * The disclosure and the mac id are written in one copy, so the view never sees one without
     * the other.
     */
    private fun AccountInformation.withCdrDisclosure(pair: Pair<AccountCdrDisclosureData, String>) = copy(
        accountCdrDisclosureData = pair.first,
        macId = pair.second
    )

    /**
     * Needs an account in the snapshot; without one, no event is sent.
     */
    private fun trackEvent(eventItem: String, additionalParams: List<Pair<String, Any>> = emptyList()) {
        val account = accountInfoState.value?.account
        if (account != null) {
            analytics.trackProductClick(
                eventItem,
                ScreenName.ACCOUNT_DETAILS.label,
                account.getAnalyticsProductType(),
                additionalParams
            )
        }
    }

    /**
     * STATE_KEY holds repaymentPending, and STATE_SCROLL_TO_TERM_DETAILS_KEY holds the term
     * details scroll flag.
     */
    companion object {
        private const val ADDITIONAL_INFORMATION = "additional_information"
        private const val ADDITIONAL_INFORMATION_I_WANT = "I want to button"
        private const val STATE_KEY = "saved_state"
        private const val STATE_SCROLL_TO_TERM_DETAILS_KEY = "scrollToTermDetails"
        private const val MAILING_ADDRESS_INFO = "Mailing address info icon"
        private const val ACCOUNT_MAILING_ADDRESS_EDIT = "Mailing address edit"
        private const val GRACE_PERIOD_REQUEST = "Processing grace period request"
        private const val MANAGE_TAX_DETAILS = "Manage tax details"
        private const val LEARN_MORE = "Learn more"
        private const val CDR_DISCLOSURE_OPTION = "cdr_disclosure_option"
    }
}
