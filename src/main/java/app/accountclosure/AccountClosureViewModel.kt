/*
 * Runs an account-closure flow. It loads the user's accounts and a closure-eligibility result,
 * works out which accounts can receive the remaining balance, sends the close request and
 * publishes each outcome through LiveData for the screens. Step changes come from the navigator as
 * a Single of step lists, and subscribeSteps routes each one into the steps resource. The main and
 * linked pair in closureAccounts, together with selectedAccount, is the state that
 * checkEligibility, submitClosure and the tracking helpers all read. Requests run on the io
 * scheduler, and most results are observed on the main thread before LiveData is written.
 */
package app.accountclosure

import accountclosure.AccountClosureNavigator
import accountclosure.AccountClosureStep
import accounts2.AccountApi as AccountRepository
import accounts2.getNicknameOrProduct
import accounts2.getTruncatedName
import accountutil.AccountUtils
import analytics2.Analytics
import analytics2.trackScreenOnly
import android.content.Intent
import androidx.annotation.StringRes
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.R
import app.address2.toTitleCase
import app.analytics4.ScreenName
import app.auth.UserService2
import app.cache2.CacheInvalidator
import app.clock.TimeProvider
import savings.closure.SavingsClosureAnalytics
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.orEmpty
import app.dashboard.feature.FeatureFlag
import arrow.core.Either
import app.intents2.IntentNavigator
import app.logging.Logger2
import app.mapping.RepaymentList
import app.marketplace2.MarketplaceService2
import app.option.None
import app.option.Option
import app.payee3.PaymentManager
import app.payto.PaymentMandateRepository
import app.rx.toOptionalSingle
import app.scheduler.SchedulerProvider
import search3.ContainsStringFilter
import search3.PayableSearchFilter
import idling.IdlingResourceHolder
import app.token.TokenProvider
import app.util3.DateTimeUtils
import app.util3.Resource
import app.util3.RxViewModel
import au.com.valrevan.accountclosure.item.MultipleIneligibleScenariosRowItem
import au.com.valrevan.accountclosure.model.ClosureAccounts
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mfa.model.AccountClosureMfaRequestResult
import au.com.valrevan.repository.accountclosure.model.AccountClosureType
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.marketplace.model.MarketplaceTransactionList
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.payment.model.DailyLimitCallToAction
import au.com.valrevan.repository.payto.model.PaymentMandate
import com.valrevan.service.api.OAuthAPI
import com.valrevan.service.api.account.model.AccountClosureEligibilityResponse
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Data
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.CloseAccountRequestDto
import com.valrevan.service.api.account.model.CloseAccountResponse
import com.valrevan.service.api.account.model.CloseAccountResponseData
import com.valrevan.service.api.account.model.DirectDebitAccount
import com.valrevan.service.api.account.model.NominatedAccountType
import com.valrevan.service.api.account.model.NominationType
import com.valrevan.service.api.npp.model.PayIdListDto
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.DailyLimitDto
import com.valrevan.service.api.payment.model.DailyLimitLevel
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import com.valrevan.service.api.payment.model.RecipientDto
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Built by injection. The init block starts an accounts load at once, so isInitialLoad is already
 * true when checkEligibility first runs.
 */
class AccountClosureViewModel @Inject constructor(
    private val analytics: Analytics,
    private val schedulers: SchedulerProvider,
    private val accountsRepository: AccountRepository,
    private val userRepository: UserService2,
    private val marketplaceRepository: MarketplaceService2,
    private val payToRepository: PaymentMandateRepository,
    private val featureFlagManager: FeatureFlags,
    private val appNavigator: IntentNavigator,
    private val paymentModel: PaymentManager,
    private val navigator: AccountClosureNavigator,
    private val rsaRepository: TokenProvider,
    private val kronosRepository: TimeProvider,
    private val cacheDependencyManager: CacheInvalidator,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
) : RxViewModel() {

    /**
     * Set to true by loadInitialAccounts and cleared by checkEligibility, which uses forceRefresh
     * = !isInitialLoad. For example, after init the first check passes forceRefresh false and
     * reuses the cached list, and a second check with no new load passes true.
     */
    private var isInitialLoad = false
    /**
     * The account being closed. It is written by checkEligibility, by setClosureAccounts for a
     * linked account and by setSelectedAccount. While it is null, most submit, tracking and
     * loading calls do nothing.
     */
    private var selectedAccount: Account? = null
    /**
     * When true, the next checkEligibility checks the linked account instead of the main one and
     * resets the flag to false.
     */
    private var linked = false
    /**
     * Unsearched transfer targets from the last accounts load; filterAccounts always searches this
     * list. An empty list, not null, sends onSelectAccount and onContinue down their no-target
     * branches.
     */
    private var filteredAccounts: List<Account>? = null
    lateinit var directDebitLoanAccount: Account
    /**
     * Captured only when the close response asks for a challenge, and read back through
     * getActivityId.
     */
    private var activityId: String? = null

    /**
     * Holds the outcome the screen reacts to. It stays null until eligibility, close or repayment
     * handling sets a state.
     */
    private val closureStatus = MutableLiveData<EligibilityState?>(null)
    private val selectedTransferAccount = MutableLiveData<Account?>(null)
    /**
     * Holds either an Account or a PayeeDto, so submitPayeeClosure, payeeDisplayName and
     * getPayeeName branch on the runtime type.
     */
    private val selectedPayee = MutableLiveData<Any?>(null)
    private val navigationIntent = MutableLiveData<Intent?>(null)
    /**
     * Copies navigator.isFinalAccount() after the final-account check. True changes the title, the
     * done handling, logout and whether the daily-limit check runs.
     */
    private val canContinue = MutableLiveData<Boolean?>(null)
    /**
     * True when the closing balance is a nonzero debit. While it is true, choosing a recipient
     * advances the flow straight away.
     */
    private val hasDebitClosingBalance = MutableLiveData<Boolean?>(null)
    private val rowItems1 = MutableLiveData<ArrayList<BaseItem<*, *>>?>(null)
    /**
     * Formatted once from the time provider when the view model is created. Being a val, it is
     * never reassigned.
     */
    val currentDate: String by mutableStateOf(DateTimeUtils.formatDate(kronosRepository.now()))
    /**
     * The full account list from the latest load. mapDirectDebit matches direct debits against it,
     * so it has to be set before mapping runs.
     */
    private val accounts4 = MutableLiveData<List<Account>>()
    /**
     * Starts as None, so isDailyLimitRequired can read a value before the fetch finishes.
     * loadDailyLimit pushes the fetched Option into it.
     */
    private val dailyLimitSubject = BehaviorSubject.createDefault<Option<DailyLimitDto>>(None)
    /**
     * Main and linked accounts. setClosureAccounts replaces the whole value through copy rather
     * than changing it in place.
     */
    private var closureAccounts = ClosureAccounts()
    private val isLoading = MutableLiveData<Boolean>()

    /**
     * The step list the UI follows. clearSteps swaps in emptyResult once a value has been
     * consumed.
     */
    private val steps = MutableLiveData<Resource<List<AccountClosureStep>>>()
    private val eligibilityResponse = MutableLiveData<AccountClosureEligibilityV3Response>()
    private val mandatesState = MutableLiveData<ClosureMandatesState>()
    private val closeResult = MutableLiveData<CloseAccountResponseData>()
    private val filteredAccounts4 = MutableLiveData<List<Account>?>()
    private val directDebitRows = MutableLiveData<List<DirectDebitDisplayAccount>>()
    private val payIds = MutableLiveData<PayIdListDto>()
    private val hasMarketplaceTransactions = MutableLiveData<Boolean>()
    /**
     * Filled by repayLoan when the repayment type is exactly "default". offsetRepayment receives
     * every other type.
     */
    private var defaultRepayment = MutableLiveData<RepaymentList>()
    private var offsetRepayment = MutableLiveData<RepaymentList>()
    /**
     * Set to true only by onSuccessDone when the closed account was the final one.
     */
    private var logoutPending = MutableLiveData<Boolean?>(null)
    /**
     * Handed out as MutableLiveData through getMfaResult; this class itself never writes it.
     */
    private var mfaResult = MutableLiveData<AccountClosureMfaRequestResult>()

    init {
        // Starts loading as soon as the view model exists; handleAccountsLoaded later moves past
        // the start step.
        loadInitialAccounts()
    }

    /**
     * Every step change goes through here. The idling resource is acquired on subscribe and
     * released in doFinally, so it is held for exactly as long as the request, whether it
     * succeeds, fails or is disposed.
     */
    private fun subscribeSteps(single: Single<List<AccountClosureStep>>) {
        single
            .observeOn(schedulers.mainThread())
            .doOnSubscribe(::logInitStart)
            .doFinally(::logInitEnd)
            .subscribeSingleWith(analytics, onError = ::publishStepsError, onSuccess = ::publishSteps)
    }

    /**
     * The Disposable argument is unused and only fits doOnSubscribe's signature. Each acquire
     * needs the matching logInitEnd on the same chain, or the resource stays held.
     */
    private fun logInitStart(d: Disposable) {
        IdlingResourceHolder.acquire()
    }

    private fun logInitEnd() {
        IdlingResourceHolder.release()
    }

    /**
     * A recipient resolved to one of the user's own accounts is stored as the payee, and the
     * transfer account is cleared. This makes submitClosure take the payee path, which sends an
     * internal_transfer for an Account.
     */
    private fun applyFetchedAccount(account: Account) {
        selectedPayee.value = account
        selectedTransferAccount.value = null
        if (hasDebitClosingBalance.value == true) moveToNextStep()
    }

    private fun publishStepsError(t: Throwable) {
        steps.value = Resource.error(t)
    }

    /**
     * Builds the rows for the ineligible-scenarios list. If requested, savings accounts sorted by
     * truncated name come first, then direct-debit rows sorted by bsbWithAccountNumber. accounts4
     * is set first because mapDirectDebit matches against it.
     */
    private fun handleSavingsAccountsLoaded(showSavingsAccountsList: Boolean, result: AccountList) {
        val items = ArrayList<BaseItem<*, *>>()
        accounts4.value = result.accountList

        if (showSavingsAccountsList) {
            result.accountList
                .filter { it.accountTypeEnum == AccountType.SAVINGS }
                .sortedWith(compareBy { it.getTruncatedName() })
                .forEach { account ->
                    items += MultipleIneligibleScenariosRowItem(
                        directDebitDisplayAccount = null,
                        account = account,
                        isBtnVisible = true
                    )
                }
        }

        // Direct-debit rows are added only when the stored eligibility response lists direct
        // debits. mapDirectDebit sets directDebitRows synchronously, so the next read returns the
        // rows just built.
        eligibilityResponse.value?.data?.directDebitAccounts?.let {
            mapDirectDebit(it)
            directDebitRows.value?.let { map ->
                map.sortedWith(compareBy { it.bsbWithAccountNumber })
                    .forEach { item ->
                        items += MultipleIneligibleScenariosRowItem(
                            directDebitDisplayAccount = item,
                            account = null,
                            isBtnVisible = true
                        )
                    }
            }
        }
        rowItems1.value = items
    }

    private fun publishSteps(it: List<AccountClosureStep>) {
        steps.value = Resource.success(it)
    }

    /**
     * The closure type sent to the close endpoint: "offset" for offset accounts, otherwise the
     * product type, or an empty string when that is null.
     */
    private fun Account.accountTypeLabel(): String = when {
        isOffsetAccount -> "offset"
        else -> product.productType ?: ""
    }

    /**
     * A failed initial load leaves every LiveData unchanged and does not advance the steps.
     */
    private fun ignoreInitError(it: Throwable) {
        // swallow init error
    }

    /**
     * Targets are accounts that allow internal transfer, are not the account being closed and
     * belong to one of the listed categories. The same derivation is repeated in
     * onEligibilityLoaded.
     */
    private fun handleAccountsLoaded(response: AccountList) {
        val visibleCount: Int = response.accountList.size
        val eligibleTargets: List<Account> = response.accountList.filter { account ->
            account.mCanInternalTransfer == true &&
                account.resourceId != selectedAccount?.resourceId &&
                (
                    account.isNonOffsetTransactionAccount() ||
                        account.accountTypeEnum == AccountType.BOS ||
                        account.accountTypeEnum == AccountType.SAVINGS ||
                        account.accountTypeEnum == AccountType.CMA ||
                        account.isSapCMAAccount() ||
                        AccountUtils.isOffsetTransactionAccount(account)
                    )
        }
        filteredAccounts = eligibleTargets
        filteredAccounts4.value = eligibleTargets
        // For a SAVINGS closure, the first target whose product type is "transaction" is
        // preselected. Otherwise the predicate ignores the candidate and only tests the list size.
        // With one target that target is chosen; with zero or two targets nothing is preselected
        // and the user must pick.
        selectedTransferAccount.value = filteredAccounts4.value?.find { candidate ->
            if (selectedAccount?.accountClosureDisplayType == AccountClosureType.SAVINGS) {
                candidate.product.productType == "transaction"
            } else {
                filteredAccounts?.size == 1
            }
        }

        accounts4.value = response.accountList

        // Final means the list holds exactly one account and it is the selected one. For example,
        // [A] with A selected gives true, and [A, B] gives false. With an empty list the && stops
        // before index 0 is read.
        val shouldSkipFinalAccountCheck = selectedAccount?.isNonOffsetTransactionAccount() == true ||
            selectedAccount?.isOffsetAccount == true
        if (shouldSkipFinalAccountCheck || selectedAccount?.product?.productType == "bsa") {
            val value = visibleCount == 1 && response.accountList[0].resourceId == selectedAccount?.resourceId
            navigator.setFinalAccount(value)
            canContinue.value = navigator.isFinalAccount()
        }

        // Advances only while the navigator is still at the start step, so a reload later in the
        // flow does not push the steps forward again.
        if (navigator.getCurrentStep() == AccountClosureStep.ACCOUNT_CLOSURE_START) {
            subscribeSteps(navigator.moveToNextStep())
        }

        // Reads selectedAccount. On the load started in init it is usually still null, and then no
        // limit is fetched.
        loadDailyLimit()
    }

    /**
     * Invalidates the "closeAccountV3" cache and finishes with the flag set to true, which
     * advances a step. Unlike submitCloseAccount, it does not reload the account list.
     */
    private fun finishClosureWithLinked(closeAccountResponseData: CloseAccountResponseData?) {
        cacheDependencyManager.invalidate("closeAccountV3")
        finishClosure(closeAccountResponseData, true)
    }

    /**
     * The reload error is ignored. The closure finishes exactly as it does after a successful
     * reload, so loading is cleared in both cases.
     */
    private fun onCloseFailure(response: CloseAccountResponseData?, show: Boolean, it: Throwable) {
        finishClosure(response, show)
    }

    /**
     * The reloaded list itself is not used. The reload only runs after the cache invalidation
     * before the closure finishes.
     */
    private fun onCloseAccountsLoaded(response: CloseAccountResponseData?, show: Boolean, result: AccountList) {
        finishClosure(response, show)
    }

    /**
     * Throws when there is no selected account or it has no id. Inside loadMarketplace's
     * fromCallable, that throw becomes an error routed to onMarketplaceError.
     */
    private fun requireAccountId(): String {
        return selectedAccount?.id ?: throw ApiException2("Cannot find account id")
    }

    private fun fetchMarketplaceTransactions(closeAccountId: String) =
        marketplaceRepository.getTransactionsForAccounts(listOf(closeAccountId))

    /**
     * Builds a payee payment template from the account being closed, for when no own account can
     * receive the funds.
     */
    private fun startPaymentTemplateDefault() {
        paymentModel.createDefaultPaymentTemplateForPayee(
            account = selectedAccount,
            isEditing = true,
        ).subscribeTemplate()
    }

    /**
     * Builds a transfer template out of the account being closed. onAccountSelected uses the
     * tapped account only to check its product type.
     */
    private fun startPaymentTemplateForAccount() {
        paymentModel.createDefaultPaymentTemplateForTransfers(
            fromAccount = selectedAccount,
            isEditing = true,
        ).subscribeTemplate()
    }

    /**
     * Reverses the direction: the account being closed is the destination and no source is set.
     * onContinue passes the closing balance, which may be null.
     */
    private fun startPaymentTemplateWithAmount(nominatedAmount: BigDecimal?) {
        paymentModel.createDefaultPaymentTemplateForTransfers(
            fromAccount = null,
            toAccount = selectedAccount,
            amount = nominatedAmount,
            isEditing = true,
        ).subscribeTemplate()
    }

    /**
     * All three template builders end here. The result is observed on the main thread and turned
     * into a payments intent for the screen.
     */
    private fun Single<PaymentTemplateDto>.subscribeTemplate() {
        observeOn(schedulers.mainThread())
            .subscribeSingleWith(analytics) { template ->
                openPaymentIntent(template)
            }
    }

    /**
     * Publishing through navigationIntent leaves starting the activity to the observing screen.
     */
    private fun openPaymentIntent(template: PaymentTemplateDto) {
        val intent = appNavigator.openPayments(true)

        navigationIntent.value = intent
    }

    /**
     * Logs the account number and error message, then reports ELIGIBILITY_ERROR. The previous
     * eligibility response stays as it was.
     */
    private fun onEligibilityError(it: Throwable) {
        Logger2.tag("AccountClosureViewModel").error(it, "Eligibility API Error - Account: ${selectedAccount?.accountNumber}, Error: ${it.message}")
        closureStatus.value = EligibilityState.ELIGIBILITY_ERROR
    }

    /**
     * Handles the zipped accounts and eligibility result. The steps run in order: targets,
     * final-account check, debit flag, stored response, navigator updates and, last of all,
     * closureStatus.
     */
    private fun onEligibilityLoaded(result: Pair<AccountList, AccountClosureEligibilityV3Response>) {
        val (accountsResponse, eligibilityResponse) = result
        val visibleCount: Int = accountsResponse.accountList.size
        val eligibleTargets: List<Account> = accountsResponse.accountList.filter { account ->
            account.mCanInternalTransfer == true &&
                account.resourceId != selectedAccount?.resourceId &&
                (
                    account.isNonOffsetTransactionAccount() ||
                        account.accountTypeEnum == AccountType.BOS ||
                        account.accountTypeEnum == AccountType.SAVINGS ||
                        account.accountTypeEnum == AccountType.CMA ||
                        account.isSapCMAAccount() ||
                        AccountUtils.isOffsetTransactionAccount(account)
                    )
        }
        filteredAccounts = eligibleTargets
        filteredAccounts4.value = eligibleTargets
        selectedTransferAccount.value = filteredAccounts4.value?.find { candidate ->
            if (selectedAccount?.accountClosureDisplayType == AccountClosureType.SAVINGS) {
                candidate.product.productType == "transaction"
            } else {
                filteredAccounts?.size == 1
            }
        }

        accounts4.value = accountsResponse.accountList

        // Unlike handleAccountsLoaded, this check covers only non-offset transaction accounts and
        // "bsa" products. Offset accounts do not reach setFinalAccount here.
        val shouldSkipFinalAccountCheck = selectedAccount?.isNonOffsetTransactionAccount() == true
        if (shouldSkipFinalAccountCheck || selectedAccount?.product?.productType == "bsa") {
            // As in handleAccountsLoaded, an empty list makes the && short-circuit, so index 0 is
            // never read.
            val value = visibleCount == 1 && accountsResponse.accountList[0].resourceId == selectedAccount?.resourceId
            navigator.setFinalAccount(value)
            canContinue.value = navigator.isFinalAccount()
        }

        // A missing closing balance gives false. Otherwise the flag needs "DR" and an amount whose
        // sign is not zero, and a null amount counts as not zero. For example, 25.00 DR gives
        // true, 0 DR gives false and 25.00 CR gives false.
        val closingBalance = eligibilityResponse.data?.closingBalance?.let {
            it.amount?.signum() != 0 && it.crDrCode == "DR"
        } ?: false
        navigator.setNegativeBalance(closingBalance)
        hasDebitClosingBalance.value = closingBalance

        // The response is stored, and the navigator updated, before closureStatus changes.
        // Observers reacting to the status therefore already see the matching data, debit flag and
        // navigator state.
        this.eligibilityResponse.value = eligibilityResponse
        // A successful call whose data or eligible field is missing is still reported as
        // ELIGIBILITY_ERROR.
        val status = when (eligibilityResponse.data?.eligible) {
            true -> EligibilityState.ELIGIBLE
            false -> EligibilityState.INELIGIBLE
            null -> EligibilityState.ELIGIBILITY_ERROR
        }
        Logger2.tag("AccountClosureViewModel").debug("Eligibility status: $status (eligible: ${eligibilityResponse.data?.eligible})")
        navigator.setCurrentAccountType(selectedAccount?.product?.productType.orEmpty())
        navigator.setCurrentStatus(status)
        // Only whether the field is present counts, so a present but empty pending-transactions
        // value still sets the flag to true.
        navigator.setPendingTransactions(eligibilityResponse.data?.pendingTransactions != null)
        closureStatus.value = status
    }

    /**
     * With OAuth v3, a Left result is cast to OAuthServiceError and its cause logged, while a
     * Right result is ignored. The return stops the older logout from also running.
     */
    fun logout() {
        if (mBankingMacUserAccountEnvironment.isOAuthV3Enabled) {
            userRepository.logoutOAuth()
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics) { result ->
                    if (result.isLeft()) {
                        val error = (result as Either.Left<*>).value as OAuthAPI.Companion.OAuthServiceError<*>
                        Logger2.logException(error.cause)
                    }
                }
            return
        }
        userRepository.logout()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeCompletableWith(analytics)
    }

    /**
     * With no linked account, this runs the post-close refresh with no response data and
     * openNextPage false. finishClosure then only clears loading and neither reports SUCCESS nor
     * advances.
     */
    fun finishIfNoLinked() {
        if (closureAccounts.linkedAccount == null) {
            submitCloseAccount(null, false)
        }
    }

    /**
     * When the target list is empty, the tapped account is ignored and a payee template opens
     * instead. A null list, before any load, goes to onAccountSelected.
     */
    fun onSelectAccount(account: Account) {
        if (filteredAccounts?.isEmpty() == true) {
            trackEvent("savings_closure_select_account_view")
            startPaymentTemplateDefault()
        } else {
            onAccountSelected(account)
        }
    }

    /**
     * A savings product enables the navigation bar and advances the flow. Any other product opens
     * a transfer template from the account being closed.
     */
    private fun onAccountSelected(account: Account) {
        if (account.product.productType == "savings") {
            setNavigationBarEnabled(true)
            moveToNextStep()
        } else {
            startPaymentTemplateForAccount()
        }
    }

    fun setNavigationBarEnabled(isEnabled: Boolean) {
        navigator.setNominatedAccountSelection(isEnabled)
    }

    /**
     * The endpoint version follows the V3 feature flag. The session token is fetched first and its
     * value, or orEmpty() when absent, is passed with the RSA token into the close call. A failure
     * sets CLOSE_ERROR; a response goes to onCloseResponse.
     */
    private fun closeAccount(accountId: String?, closureType: String, closeAccountRequestDto: CloseAccountRequestDto) {
        val endpoint =
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_SAVINGS_ACCOUNT_CLOSURE_ENDPOINT_V3.flagName)) {
                "V3"
            } else {
                "V2"
            }
        userRepository.getSessionToken()
            .flatMap {
                accountsRepository.closeAccount(
                    accountId,
                    it.getOrNull().orEmpty(),
                    closureType,
                    endpoint,
                    rsaRepository.getToken().orEmpty(),
                    featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS.flagName),
                    closeAccountRequestDto,
                )
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(analytics, onError = ::onCloseError) {
                onCloseResponse(it)
            }
    }

    private fun onCloseError(it: Throwable) {
        closureStatus.value = EligibilityState.CLOSE_ERROR
    }

    private fun onPayIdsLoaded(response: PayIdListDto) {
        payIds.value = response
    }

    /**
     * A response has three outcomes. A challenge stores the activityId and reports
     * CHALLENGE_REQUIRED. A status of "success" in any letter case, such as "SUCCESS", finishes
     * the closure. Anything else, including missing data, reports GENERAL_ERROR.
     */
    private fun onCloseResponse(response: CloseAccountResponse) {
        if (response.data?.challengeRequired == true) {
            activityId = response.data?.activityId
            closureStatus.value = EligibilityState.CHALLENGE_REQUIRED
        } else {
            if (response.data?.status?.lowercase() == "success") {
                // With no linked account, the account list is refreshed through submitCloseAccount
                // with openNextPage true, so finishClosure advances. With a linked account,
                // finishClosureWithLinked skips that refresh.
                if (closureAccounts.linkedAccount == null) {
                    submitCloseAccount(response.data, true)
                } else {
                    finishClosureWithLinked(response.data)
                }
            } else {
                closureStatus.value = EligibilityState.GENERAL_ERROR
            }
        }
    }

    /**
     * An Account payee is sent as internal_transfer and a PayeeDto as funds_transfer, each with
     * the eligibility closing amount. A null payee, a null selected account or any other payee
     * type sends nothing.
     */
    private fun submitPayeeClosure(payee: Any?) {
        selectedAccount?.let { fromAccount ->
            payee?.let {
                val name = payeeDisplayName(payee)
                if (payee is Account) {
                    closeAccount(
                        fromAccount.resourceId,
                        fromAccount.accountTypeLabel(),
                        CloseAccountRequestDto(
                            nominatedAccount = NominatedAccountType(
                                accountBSB = payee.bsb,
                                accountNumber = payee.accountNumber,
                                accountName = name,
                            ),
                            availableBalance = eligibilityResponse.value?.data?.closingBalance?.amount,
                            paymentType = "internal_transfer",
                        ),
                    )
                } else if (payee is PayeeDto) {
                    closeAccount(
                        fromAccount.resourceId,
                        fromAccount.accountTypeLabel(),
                        CloseAccountRequestDto(
                            nominatedAccount = NominatedAccountType(
                                accountBSB = payee.bsb,
                                accountNumber = payee.accountNumber,
                                accountName = name,
                            ),
                            availableBalance = eligibilityResponse.value?.data?.closingBalance?.amount,
                            paymentType = "funds_transfer",
                        ),
                    )
                }
            }
        }
    }

    /**
     * Unlike getPayeeName, this ignores the favourite-payee flag and never uses a nickname.
     */
    private fun payeeDisplayName(payee: Any): String? = when (payee) {
        is Account -> payee.getNicknameOrProduct()
        is PayeeDto -> payee.accountName
        else -> null
    }

    /**
     * Picks the screen by category, and the first match wins: non-offset transaction, then offset,
     * savings and bsa. When nothing matches, a null label is passed to trackScreenOnly.
     */
    fun trackCloseResult(isSuccess: Boolean = false) {
        selectedAccount?.let { account ->
            val screen =
                if (account.isNonOffsetTransactionAccount()) {
                    if (isSuccess) ScreenName.CLOSE_TRANSACTION_ACCT_SUCCESS else ScreenName.CLOSE_TRANSACTION_ACCT
                } else if (AccountUtils.isOffsetTransactionAccount(account)) {
                    if (isSuccess) ScreenName.CLOSE_OFFSET_ACCT_SUCCESS else ScreenName.CLOSE_OFFSET_ACCT
                } else if (account.product.productType == "savings") {
                    if (isSuccess) ScreenName.CLOSE_SAVINGS_ACCT_SUCCESS else ScreenName.CLOSE_SAVINGS_ACCT
                } else if (account.product.productType == "bsa") {
                    if (isSuccess) ScreenName.CLOSE_BSA_ACCT_SUCCESS else ScreenName.CLOSE_BSA_ACCT
                } else null
            analytics.trackScreenOnly(screen?.label)
        }
    }

    fun trackEvent(eventType: String) {
        selectedAccount?.let { account ->
            SavingsClosureAnalytics.trackEvent(eventType, account, analytics)
        }
    }

    /**
     * Only non-offset transaction and bsa accounts send an event; any other account sends none.
     */
    fun trackFinalClosure() {
        when {
            selectedAccount?.isNonOffsetTransactionAccount() == true ->
                trackEvent("tsa_closure_final_account")
            selectedAccount?.product?.productType == "bsa" ->
                trackEvent("bsa_closure_final_account")
        }
    }

    /**
     * With FAVOURITE_PAYEE on, a payee's nickname is preferred unless it is null or empty. With
     * the flag off, the account name is always used.
     */
    fun getPayeeName(payee: Any): String? =
        when {
            payee is Account -> payee.getNicknameOrProduct()
            payee is PayeeDto -> {
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
                    if (payee.nickname.isNullOrEmpty()) payee.accountName
                    else payee.nickname
                } else {
                    payee.accountName
                }
            }
            else -> null
        }

    /**
     * For an Account, BSB and number are formatted together; with no BSB the number is shown
     * alone. An Account with no number falls through to null. A PayeeDto is always formatted as
     * the SAVINGS type.
     */
    fun getPayeeDisplay(payee: Any): String? {
        if (payee is Account) {
            payee.let { account ->
                val accountNumber = account.accountNumber
                if (accountNumber != null) {
                    val bsb = account.bsb
                    return if (bsb != null) {
                        AccountUtils.formatAccount(bsb, accountNumber, account.accountTypeEnum)
                    } else {
                        accountNumber
                    }
                }
            }
        }

        if (payee is PayeeDto) {
            payee.let {
                val accountNumber = payee.accountNumber
                if (accountNumber != null) {
                    return AccountUtils.formatAccount(payee.bsb, accountNumber, AccountType.SAVINGS)
                }
            }
        }
        return null
    }

    /**
     * The navigation bar is disabled first, even when the method returns early because nothing is
     * selected.
     */
    fun submitClosure() {
        setNavigationBarEnabled(false)

        val fromAccount = selectedAccount ?: return

        // A missing amount counts as zero, which leads to the plain close request below.
        val closingBalance = eligibilityResponse.value?.data?.closingBalance?.amount ?: BigDecimal.ZERO

        // Funds are sent on only for a positive, non-debit balance with a recipient chosen. For
        // example, 120.00 CR with a transfer account sends 120.00 as internal_transfer. The same
        // amount as DR, or any balance with no recipient, sends an empty request.
        if (closingBalance > BigDecimal.ZERO && eligibilityResponse.value?.data?.closingBalance?.crDrCode != "DR" &&
            (selectedTransferAccount.value != null || selectedPayee.value != null)
        ) {
            selectedTransferAccount.value?.let { toAccount ->
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_SAVINGS_ACCOUNT_CLOSURE_ENDPOINT_V3.flagName)) {
                    closeAccount(
                        fromAccount.resourceId,
                        fromAccount.accountTypeLabel(),
                        CloseAccountRequestDto(
                            nominatedAccount = NominatedAccountType(
                                accountBSB = toAccount.bsb,
                                accountNumber = toAccount.accountNumber,
                                accountName = toAccount.accountName,
                            ),
                            availableBalance = closingBalance,
                            paymentType = "internal_transfer",
                        ),
                    )
                } else {
                    // Without the V3 flag, the closure type is the title-cased product type, and
                    // neither the balance nor a payment type is sent.
                    closeAccount(
                        fromAccount.resourceId,
                        fromAccount.product.productType?.toTitleCase() ?: "",
                        CloseAccountRequestDto(
                            nominatedAccount = NominatedAccountType(
                                accountBSB = toAccount.bsb,
                                accountNumber = toAccount.accountNumber,
                                accountName = toAccount.accountName,
                            ),
                        ),
                    )
                }
            }
            // A transfer account takes precedence, and the payee is used only when no transfer
            // account is set.
            if (selectedTransferAccount.value == null) {
                selectedPayee.value?.let {
                    submitPayeeClosure(it)
                }
            }
        } else {
            closeAccount(
                accountId = fromAccount.resourceId,
                closureType = fromAccount.accountTypeLabel(),
                closeAccountRequestDto = CloseAccountRequestDto(),
            )
        }
    }

    /**
     * Loading is always cleared. SUCCESS and the result are published only when response data
     * exists, and the flow advances only when the second argument is true.
     */
    private fun finishClosure(it: CloseAccountResponseData?, isLinkedAccount: Boolean) {
        isLoading.value = false
        it?.let {
            closureStatus.value = EligibilityState.SUCCESS
            closeResult.value = it
        }
        if (isLinkedAccount) moveToNextStep()
    }

    /**
     * Only the exact string "default" fills defaultRepayment; any other value fills
     * offsetRepayment.
     */
    private fun onRepaymentLoaded(repaymentType: String, response: RepaymentList) {
        if (repaymentType == "default") {
            defaultRepayment.value = response
        } else {
            offsetRepayment.value = response
        }
    }

    /**
     * A failed fetch is logged and the state returns to Idle rather than moving to an error state.
     */
    private fun onMandatesError(it: Throwable) {
        Logger2.error(it, "account closure payment mandates fetch failed")
        mandatesState.value = ClosureMandatesState.Idle
    }

    private fun onMandatesLoaded(response: List<PaymentMandate>) {
        mandatesState.value = ClosureMandatesState.Success(mandates = response)
    }

    /**
     * The cases are checked in priority order. A final account tracks the logout tap, advances and
     * sets logoutPending. A linked account clears that linked slot and advances. Otherwise the
     * main slot is cleared. Clearing happens before moveToNextStep, so the navigator already sees
     * the cleared account.
     */
    fun onSuccessDone() {
        if (canContinue.value == true) {
            trackEvent("tap_logout_button")
            clearClosureAccounts()
            moveToNextStep()
            logoutPending.value = true
            return
        }
        if (closureAccounts.linkedAccount != null) {
            trackEvent("savings_success_tap_done_button")
            clearClosureAccounts()
            moveToNextStep()
            return
        }
        trackEvent("savings_closure_success_tap_goto_acc_btn")
        clearClosureAccounts()
        moveToNextStep()
    }

    /**
     * Sets the flag only when a linked account exists, so the next checkEligibility checks that
     * account.
     */
    fun markLinkedPending() {
        if (closureAccounts.linkedAccount != null) linked = true
    }

    /**
     * The V2 single code is wrapped in a one-element list, which holds null when the code is
     * missing. The other fields are copied across unchanged.
     */
    private fun toV3Response(v2Response: AccountClosureEligibilityResponse): AccountClosureEligibilityV3Response =
        AccountClosureEligibilityV3Response(
            data = AccountClosureEligibilityV3Data(
                eligible = v2Response.data?.eligible,
                code = listOf(v2Response.data?.code),
                directDebitAccounts = v2Response.data?.directDebitAccounts,
                unclearedFunds = v2Response.data?.unclearedFunds,
                closingBalance = v2Response.data?.closingBalance,
                pendingTransactions = v2Response.data?.pendingTransactions,
            ),
        )

    /**
     * Picks the linked account when the flag is set, and the main account otherwise.
     * selectedAccount is overwritten even with null, in which case no request is made.
     */
    fun checkEligibility() {
        var forceRefresh = false
        val account: Account?
        if (linked) {
            linked = false
            account = closureAccounts.linkedAccount
        } else {
            forceRefresh = !isInitialLoad
            isInitialLoad = false
            account = closureAccounts.mainAccount
        }
        selectedAccount = account
        if (account != null) {
            // firstOrError turns the first emitted list into a Single, and a stream that ends with
            // no item becomes an error.
            val accountList = accountsRepository.listAccounts(forceRefresh).firstOrError()
            val eligibility: Single<out Serializable> =
                if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_SAVINGS_ACCOUNT_CLOSURE_ENDPOINT_V3.flagName)) {
                    accountsRepository.getClosureEligibilityV3(
                        account.resourceId,
                        featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS.flagName),
                        true,
                    )
                } else {
                    accountsRepository.getClosureEligibility(account.resourceId, true)
                }
            // The V2 endpoint answers with the older response model, which is converted to the V3 shape.
            val eligibilityV3 = eligibility.map { eligibilityResponse: Serializable ->
                if (eligibilityResponse is AccountClosureEligibilityResponse) {
                    toV3Response(eligibilityResponse)
                } else {
                    // Any response that is not the V2 type is cast to V3. A failed cast errors the
                    // Single, and the error reaches onEligibilityError.
                    eligibilityResponse as AccountClosureEligibilityV3Response
                }
            }
            // Both requests must succeed for onEligibilityLoaded to run. If either one fails,
            // onEligibilityError runs instead.
            Singles.zip(accountList, eligibilityV3)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics, onError = ::onEligibilityError, onSuccess = ::onEligibilityLoaded)
        }
    }

    /**
     * Uses the cached list (no forced refresh). Errors are ignored, so the rows keep their
     * previous value.
     */
    fun loadClosureAccounts(shouldShowSavingsAccountCards: Boolean) {
        accountsRepository.listAccounts(false).firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe(::logInitStart)
            .doFinally(::logInitEnd)
            .subscribeSingleWith(onError = ::ignoreError) {
                handleSavingsAccountsLoaded(shouldShowSavingsAccountCards, it)
            }
    }

    private fun ignoreError(it: Throwable) {
        // no-op
    }

    /**
     * Leaves selectedPayee as it is; submitClosure still prefers the transfer account when both
     * are set.
     */
    fun setSelectedTransferAccount(account: Account) {
        selectedTransferAccount.value = account
    }

    /**
     * An account id starts a fetch that ends in applyFetchedAccount, while a payee is applied at
     * once. When both are present, the payee is later replaced by the fetched account. The payee
     * branch skips auto-advance in that case so the flow advances only once.
     */
    fun selectRecipient(recipient: RecipientDto) {
        recipient.toAccountId?.let { accountId ->
            accountsRepository.getAccount(accountId)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics, onSuccess = ::applyFetchedAccount)
        }

        recipient.toPayee?.let {
            selectedPayee.value = it
            selectedTransferAccount.value = null
            if (hasDebitClosingBalance.value == true && recipient.toAccountId == null) moveToNextStep()
        }
    }

    fun setLoadingState(status: Boolean) {
        isLoading.value = status
    }

    fun setClosureStatus(status: EligibilityState) {
        closureStatus.value = status
    }

    fun getCloseAccountResult(): LiveData<CloseAccountResponseData> = closeResult

    fun loadInitialAccounts() {
        // Set before the request, so a checkEligibility that runs while the load is still in
        // flight also uses cached accounts.
        isInitialLoad = true

        accountsRepository.listAccounts(false).firstOrError()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe(::logInitStart)
            .doFinally(::logInitEnd)
            .subscribeSingleWith(onError = ::ignoreInitError) {
                handleAccountsLoaded(it)
            }
    }

    fun getEligibilityData(): AccountClosureEligibilityV3Data? = eligibilityResponse.value?.data

    fun getEligibilityResponse(): LiveData<AccountClosureEligibilityV3Response> = eligibilityResponse

    fun getSelectedAccount(): Account? = selectedAccount

    fun getRowItems(): LiveData<ArrayList<BaseItem<*, *>>?> = rowItems1

    fun getDefaultRepayment(): LiveData<RepaymentList> = defaultRepayment

    @StringRes
    fun getClosureTitleRes(): Int {
        // A linked account takes precedence over the final-account title.
        val res = when {
            closureAccounts.linkedAccount != null -> R.string.ctm_close_core_linker_title
            canContinue.value == true -> R.string.ctm_account_closure
            else -> R.string.ctm_close_core_title
        }
        return res
    }

    /**
     * The cache invalidation sits inside fromCallable, so it runs at subscription on the io
     * scheduler, before the account list is fetched. Success and failure both end in
     * finishClosure, so the loading flag set here is always cleared.
     */
    fun submitCloseAccount(closeAccountResponseData: CloseAccountResponseData?, openNextPage: Boolean) {
        isLoading.value = true

        Completable.fromCallable {
            Single.just(cacheDependencyManager.invalidate("closeAccountV3"))
        }
            .andThen(
                accountsRepository.listAccounts(false).firstOrError(),
            )
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(
                analytics,
                onError = { onCloseFailure(closeAccountResponseData, openNextPage, it) },
                onSuccess = { onCloseAccountsLoaded(closeAccountResponseData, openNextPage, it) },
            )
    }

    fun getClosureStatus(): LiveData<EligibilityState?> = closureStatus

    fun getDirectDebitRows(): LiveData<List<DirectDebitDisplayAccount>> = directDebitRows

    fun getCanContinue(): LiveData<Boolean?> = canContinue

    fun isOffsetSelected(): Boolean = AccountUtils.isOffsetTransactionAccount(selectedAccount)

    fun getOffsetRepayment(): LiveData<RepaymentList> = offsetRepayment

    fun getLogoutPending(): LiveData<Boolean?> = logoutPending

    fun loadMarketplace() {
        // The id is resolved lazily, so a missing account becomes an error, and
        // hasMarketplaceTransactions turns false rather than the call throwing here.
        Single.fromCallable { requireAccountId() }
            .flatMap(::fetchMarketplaceTransactions)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(onError = ::onMarketplaceError) {
                onMarketplaceLoaded(it)
            }
    }

    /**
     * With no transfer targets, the flow jumps to the dashboard step. Otherwise a transfer into
     * the account being closed opens with the closing amount.
     */
    fun onContinue() {
        if (filteredAccounts?.isEmpty() == true) {
            navigateToDashboard()
        } else {
            val amount = eligibilityResponse.value?.data?.closingBalance?.amount
            startPaymentTemplateWithAmount(amount)
        }
    }

    private fun onMarketplaceError(it: Throwable) {
        hasMarketplaceTransactions.value = false
    }

    private fun onMarketplaceLoaded(result: MarketplaceTransactionList) {
        // True when at least one transaction exists for the account.
        hasMarketplaceTransactions.value = result.transactions.isNotEmpty()
    }

    fun getHasMarketplaceTransactions(): LiveData<Boolean> = hasMarketplaceTransactions

    /**
     * Each call subscribes a new navigator request, so calls that overlap publish their step lists
     * in turn.
     */
    fun moveToNextStep() {
        subscribeSteps(navigator.moveToNextStep())
    }

    /** Resolves the flow's steps again from the current closure state (the steps' retry and back). */
    fun loadStepsFlow() = moveToNextStep()

    fun moveToStep(step: AccountClosureStep) {
        subscribeSteps(navigator.resolveStepsTo(step))
    }

    fun moveToPreviousStep() {
        // The navigator yields a single step here, and it is wrapped in a one-element list to fit
        // the steps resource.
        subscribeSteps(navigator.moveToPreviousStep().map { listOf(it) })
    }

    /**
     * Checked in order, savings first, so an account that matches more than one test gets the
     * earlier type. An unmatched or null account gives an empty string.
     */
    fun getClosureType(): String = when {
        selectedAccount?.product?.productType == "savings" -> "CLOSE_SAVINGS_ACCOUNT"
        selectedAccount?.isNonOffsetTransactionAccount() == true -> "CLOSE_TRANSACTION_ACCOUNT"
        selectedAccount?.let { AccountUtils.isOffsetTransactionAccount(it) } == true -> "CLOSE_OFFSET_ACCOUNT"
        selectedAccount?.product?.productType == "bsa" -> "CLOSE_BSA_ACCOUNT"
        else -> ""
    }

    fun getFilteredAccounts(): LiveData<List<Account>?> = filteredAccounts4

    /**
     * Changes only the selection. closureAccounts and the navigator keep their current values.
     */
    fun setSelectedAccount(account: Account?) {
        selectedAccount = account
    }

    /**
     * Fetches the account's limit at MAC level with an empty PayeeDto. The Option result is pushed
     * into dailyLimitSubject, and until it arrives isDailyLimitRequired answers false.
     */
    private fun loadDailyLimit() {
        selectedAccount?.let { account ->
            paymentModel.getDailyLimit(account.resourceId, PayeeDto(), DailyLimitLevel.MAC_LEVEL)
                .toOptionalSingle()
                .subscribeSingleWith(analytics, onSuccess = dailyLimitSubject::onNext)
        }
    }

    fun getMandatesState(): LiveData<ClosureMandatesState> = mandatesState

    fun loadMandates(shouldShowMandates: Boolean) {
        // When mandates are not shown, an empty Success is published at once and no request is
        // made.
        if (!shouldShowMandates) {
            mandatesState.value = ClosureMandatesState.Success(emptyList())
            return
        }

        mandatesState.value = ClosureMandatesState.Loading

        // defer runs requireNotNull at subscription. A missing selected account therefore becomes
        // an error that onMandatesError turns into Idle.
        Single.defer { payToRepository.getPaymentMandatesBlockingAccountClosure(requireNotNull(selectedAccount).resourceId) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doOnSubscribe(::logInitStart)
            .doFinally(::logInitEnd)
            .subscribeSingleWith(onError = ::onMandatesError) {
                onMandatesLoaded(it)
            }
    }

    /**
     * Checked only when the closed account is the final one. It answers true only when both the
     * amount and the limit are known and the call to action is to download or activate the
     * authenticator app.
     */
    fun isDailyLimitRequired(): Boolean {
        return if (canContinue.value != true) {
            false
        } else {
            val amount = eligibilityResponse.value?.data?.closingBalance?.amount
            val dailyLimit = dailyLimitSubject.value?.getOrNull()
            if (amount != null && dailyLimit != null) {
                val dailyLimitCallToAction = DailyLimitCallToAction.makeDailyLimitCallToAction(
                    DailyLimitLevel.MAC_LEVEL,
                    amount,
                    "funds_transfer",
                    dailyLimit,
                )

                when (dailyLimitCallToAction) {
                    is DailyLimitCallToAction.DownloadAuthenticatorApp,
                    is DailyLimitCallToAction.ActivateAuthenticatorApp,
                        -> true

                    else -> false
                }
            } else {
                false
            }
        }
    }

    /**
     * Loading is set here and cleared in doFinally, whether the request succeeds or fails. A
     * failure reports GENERAL_ERROR.
     */
    fun repayLoan(resourceId: String, repaymentType: String) {
        isLoading.value = true

        accountsRepository.getAccountDetailsList(listOf(resourceId), false)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doFinally {
                isLoading.value = false
            }
            .subscribeSingleWith(onError = ::onRepaymentError) {
                onRepaymentLoaded(repaymentType, it)
            }
    }

    private fun onRepaymentError(it: Throwable) {
        closureStatus.value = EligibilityState.GENERAL_ERROR
    }

    fun hasNoMainAccount(): Boolean = closureAccounts.mainAccount == null

    /**
     * Each direct debit is matched to a loaded account by BSB and number. An entry counts as
     * actionable when an account matched and that account is not view-only.
     */
    fun mapDirectDebit(directDebitAccounts: List<DirectDebitAccount>) {
        val directDebitList = mutableMapOf<String?, DirectDebitDisplayAccount>()

        val foundAccounts = directDebitAccounts.map { directAccount ->
            val fullAccount = (accounts4.value ?: emptyList()).find { account ->
                account.mBsb == directAccount.accountBSB && account.accountNumber == directAccount.accountNumber
            }
            directAccount to fullAccount
        }

        foundAccounts.forEach { (directAccount, fullAccount) ->
            val (nominationList, isActionable) = if (directAccount.productId == "CL001MBLBAS001") {
                val types = listOf(NominationType.CAR_LOAN)
                val actionable = fullAccount != null
                types to actionable
            } else {
                val actionable = fullAccount != null && !fullAccount.isViewOnly()
                // Nomination types of direct debits on the same account are merged into one row.
                val nominations = directAccount.nominationType?.let { type ->
                    if (directDebitList.containsKey(directAccount.bsbWithAccountNumber)) {
                        // For example, with types T1 and then T2 on the same key, the first row
                        // holds [T1] and the second the sorted [T1, T2]. A repeat of T1 keeps the
                        // existing list.
                        if (directDebitList[directAccount.bsbWithAccountNumber]?.nominationTypeList?.contains(type) == true) {
                            directDebitList[directAccount.bsbWithAccountNumber]?.nominationTypeList
                        } else {
                            directDebitList[directAccount.bsbWithAccountNumber]?.nominationTypeList?.toMutableList()
                                ?.apply { add(type) }
                                ?.sorted()
                        }
                    } else {
                        listOf(type)
                    }
                }
                nominations to actionable
            }

            val displayAccount = DirectDebitDisplayAccount(
                bsbWithAccountNumber = directAccount.bsbWithAccountNumber,
                accountName = directAccount.accountName,
                description = directAccount.description,
                nominationTypeList = nominationList,
                isValidToManageDirectDebit = isActionable,
                directDebitLoanAccount = fullAccount
            )

            // Rows are keyed by bsbWithAccountNumber, so a later debit on the same key replaces
            // the earlier row. mutableMapOf keeps insertion order, so each row stays where its key
            // first appeared.
            directDebitList[directAccount.bsbWithAccountNumber] = displayAccount
        }

        directDebitRows.value = directDebitList.values.toList()
    }

    @StringRes
    fun getAccountTitleRes(account: Account): Int {
        // An offset account is checked first, then bsa; every other account gets the transaction
        // title.
        val res = when {
            AccountUtils.isOffsetTransactionAccount(account) -> R.string.ctm_rewards_acct_title
            account.product.productType == "bsa" -> R.string.ctm_close_savings_acct_title
            else -> R.string.ctm_close_transaction_acct_title
        }
        return res
    }

    fun setLinkedFlag(value: Boolean) {
        linked = value
    }

    /**
     * Replaces one slot and tells the navigator. If a linked account is present afterwards, even
     * when the main slot was the one updated, it becomes the selection, accounts reload and the
     * flow advances.
     */
    fun setClosureAccounts(account: Account?, isMainAccount: Boolean) {
        closureAccounts = if (isMainAccount) {
            closureAccounts.copy(mainAccount = account)
        } else {
            closureAccounts.copy(linkedAccount = account)
        }
        navigator.setAccount(account, isMainAccount)
        closureAccounts.linkedAccount?.let { linkedAccount ->
            selectedAccount = linkedAccount
            loadInitialAccounts()
            moveToNextStep()
        }
    }

    fun navigateToDashboard() {
        moveToStep(AccountClosureStep.OPEN_DASHBOARD)
    }

    fun getSelectedPayee(): LiveData<Any?> = selectedPayee

    fun getSelectedTransferAccount(): LiveData<Account?> = selectedTransferAccount

    fun getNavigationIntent(): LiveData<Intent?> = navigationIntent

    /**
     * Clears one slot per call, the linked slot first. For example, with both set, the first call
     * clears linked and the second clears main.
     */
    fun clearClosureAccounts() {
        if (closureAccounts.linkedAccount != null) {
            setClosureAccounts(null, false)
        } else {
            setClosureAccounts(null, true)
        }
    }

    /**
     * Always searches the full target list rather than the last search result, so text can both
     * narrow and widen the results. Matches are sorted by truncated name, and a null base list
     * publishes null.
     */
    fun filterAccounts(searchText: String) {
        val accountSearchFilter =
            PayableSearchFilter(ContainsStringFilter())
        val list = filteredAccounts
            ?.asSequence()
            ?.filter {
                accountSearchFilter.matches(it, searchText)
            }
            ?.sortedWith(compareBy { it.getTruncatedName() })
            ?.toList()

        filteredAccounts4.value = list
    }

    fun getPayIds(): LiveData<PayIdListDto> = payIds

    fun loadPayIds() {
        accountsRepository.getPayIds()
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(onSuccess = ::onPayIdsLoaded)
    }

    fun getMfaResult(): MutableLiveData<AccountClosureMfaRequestResult> = mfaResult

    fun getHasDebitBalance(): LiveData<Boolean?> = hasDebitClosingBalance

    fun getSteps(): LiveData<Resource<List<AccountClosureStep>>> = steps

    /**
     * Resets only when the passed resource equals the current value and is not already the empty
     * marker. A consumer holding an older value therefore cannot wipe newer steps.
     */
    fun clearSteps(steps: Resource<List<AccountClosureStep>>) {
        if (this.steps.value == steps && steps != emptyResult) {
            this.steps.value = emptyResult
        }
    }

    fun getActivityId(): String? = activityId

    fun getLoadingState(): LiveData<Boolean> = isLoading

    /**
     * Idle follows a failed fetch, Loading covers the request, and Success carries the mandates,
     * an empty list when mandates are not shown.
     */
    sealed interface ClosureMandatesState {
        object Idle : ClosureMandatesState
        object Loading : ClosureMandatesState
        data class Success(val mandates: List<PaymentMandate>) : ClosureMandatesState
    }

    companion object {
        /**
         * A success with null data, used by clearSteps as the "already consumed" marker.
         */
        private val emptyResult: Resource<List<AccountClosureStep>> = Resource.success(null)
    }
}
