/*
 * Lets the user pick a new paying source, either an account or a PayID, for an existing PayTo
 * payment mandate, and then submits that change. When the view model is created it loads the
 * mandate, the PayID list and the NPP-eligible accounts at the same time. From these it builds a
 * list whose first item is the current source, followed by the eligible PayIDs and then the
 * eligible accounts, and publishes it as Compose state. The account and PayID lists cached during
 * loading are reused by onClickConfirm to turn the selected item's id back into a model. After a
 * successful update, a PollingStarted action tells the screen to move on, and the screen is
 * expected to call clearAction once it has handled it.
 */
package payto.viewmodel

import accountutil.findAccountByBsbAndNumber
import accounts2.AccountApi
import accounts2.getTruncatedName
import agreement.ui.AmendFromAccountState
import agreement.ui.AmendFromAmendmentUiData
import analytics2.Analytics
import analytics2.trackEventName
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.payto.PaymentMandateRepository
import app.util3.ResourceProvider
import app.util3.describePartyPair
import app.util3.findPayId
import app.util3.toStatus
import au.com.valrevan.banking.payto.ui.screen.AmendFromAccountItem
import au.com.valrevan.banking.payto.ui.screen.AmendFromItem
import au.com.valrevan.banking.payto.ui.screen.AmendFromPayIdItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.npp.model.PayId
import au.com.valrevan.repository.npp.model.findAccount
import au.com.valrevan.repository.payto.model.PaymentMandate
import com.valrevan.service.api.ErrorResponseV2
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import idling.IdlingResourceHolder
import idling.instance
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import npp.NppService2
import logging.Logger2
import app.util3.findAccount as findPaymentAccount

class PayToAmendFromAccountViewModel(
    private val savedState: SavedStateHandle,
    private val payToRepository: PaymentMandateRepository,
    private val accountRepository: AccountApi,
    private val nppRepository: NppService2,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
) : ViewModel() {

    /**
     * One-shot events for the screen, read through `action`; each one stays set until clearAction
     * or a later setAction replaces it.
     */
    sealed class AmendAction {

        object Dismissed : AmendAction()

        object ShowError : AmendAction()

        /**
         * Carries the mandate as it was loaded before the update, so the polling screen has the
         * pre-change version to compare against.
         */
        class PollingStarted(
            val pollingState: PayToChangeCompleteViewModel.PollingAction,
            val mandateBeforeChange: PaymentMandate
        ) : AmendAction()

    }

    /**
     * Stays null until loading succeeds; while it is null, onClickConfirm returns without doing
     * anything.
     */
    private var paymentMandate: PaymentMandate? = null

    /**
     * Set during loading and read again when confirming, to resolve a selected item id to its
     * account.
     */
    private var accounts: List<Account> = emptyList()

    private var payIds: List<PayId> = emptyList()

    private val actionState = mutableStateOf<AmendAction?>(null)

    val action: AmendAction?
        get() = actionState.value

    private val viewState = mutableStateOf<AmendFromAccountState>(AmendFromAccountState.Loading)

    /**
     * Construction throws IllegalStateException if the saved state has no "agreementId" entry.
     */
    private val agreementId = checkNotNull(savedState.get<String>("agreementId")) { "Missing agreementId" }

    val currentViewState: AmendFromAccountState
        get() = viewState.value

    /**
     * Loading starts as soon as the view model is created, so the initial state is Loading.
     */
    init {
        loadAgreement()
    }

    private fun loadAgreement() {
        viewModelScope.launch {
            try {
                // Acquired before any work and released in finally, so the idling count stays
                // balanced on both success and failure.
                IdlingResourceHolder.instance.acquire()

                // Inside coroutineScope, a failure in any of the three async calls cancels the
                // others and rethrows to the catch below.
                coroutineScope {

                    val currentAgreementAsync = async {
                        payToRepository.getPaymentMandate(agreementId).await()
                    }

                    val payIdsAsync = async {
                        nppRepository.watchPayIdList().await()
                    }

                    val accountsAsync = async {
                        nppRepository.getNppEligibleAccounts().await()
                    }

                    // Each result is awaited only when it is first needed; payIds and accounts
                    // must be assigned before the filters and helpers below read them.
                    this@PayToAmendFromAccountViewModel.payIds = payIdsAsync.await().list

                    val currentAgreement = currentAgreementAsync.await()

                    this@PayToAmendFromAccountViewModel.accounts = accountsAsync.await().accountList

                    this@PayToAmendFromAccountViewModel.paymentMandate = currentAgreement

                    val status = currentAgreement.state.toStatus()

                    val payee = stringProvider.describePartyPair(
                        currentAgreement.initiatingPartyName,
                        currentAgreement.ultimateCreditor
                    )

                    // Both lookups are attempted; in the `when` below a matching account takes
                    // precedence over a matching PayID.
                    val fromAccount = accounts.findPaymentAccount(
                        currentAgreement.debtorAccountType,
                        currentAgreement.debtorAccountIssuerId,
                        currentAgreement.debtorAccountId
                    )

                    val fromPayId = payIds.findPayId(
                        currentAgreement.debtorAccountType,
                        currentAgreement.debtorAliasIdEncrypted
                    )

                    // The linked account is searched for only when both its issuer id and account
                    // id are present; otherwise it is null.
                    val mandateAccount =
                        if (currentAgreement.linkedAccountIssuerId != null && currentAgreement.linkedAccountId != null)
                            accounts.findAccountByBsbAndNumber(
                                currentAgreement.linkedAccountIssuerId,
                                currentAgreement.linkedAccountId
                            ) else null

                    // Account candidates leave out the current source, read-only accounts and
                    // accounts whose role is not eligible. With the flag on, they must also be
                    // type-compatible with mandateAccount, so a null mandateAccount removes every
                    // account.
                    val newFromAccounts = accounts
                        .let { if (fromAccount != null) it.minus(fromAccount) else it }
                        .filter { it.isReadOnly.not() }
                        .filter { it.hasEligibleRole() }
                        .let {
                            if (featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS_AMEND_FILTER_ACCOUNTS.flagName))
                                it.filter { account -> account.isCompatibleWithInitial(mandateAccount) }
                            else
                                it
                        }

                    val newFromPayIds = payIds
                        .let { if (fromPayId != null) it.minus(fromPayId) else it }
                        .filter { it.status.status == "REG" }
                        .filter {
                            // A PayID is kept only if its linked account is among the loaded
                            // accounts and is neither read-only nor held in an ineligible role.
                            val account = it.findAccount(accounts)
                            account != null && account.isReadOnly.not() && account.hasEligibleRole()
                        }
                        .let {
                            if (featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS_AMEND_FILTER_ACCOUNTS.flagName))
                                it.filter { payId ->
                                    val account = payId.findAccount(accounts)
                                    account != null && account.isCompatibleWithInitial(mandateAccount)
                                }
                            else
                                it
                        }

                    // The first item is always the current source: a matched account, else a
                    // matched PayID, else an alias built from the mandate, else an empty
                    // placeholder.
                    val fromItems = emptyList<AmendFromItem>()
                        .plus(
                            when {
                                fromAccount != null -> fromAccount.toAccountItem()
                                fromPayId != null -> AmendFromPayIdItem(
                                    fromPayId.id,
                                    fromPayId.payIdName,
                                    fromPayId.payId,
                                    (mandateAccount ?: fromPayId.findAccount(accounts))?.formatBsbAccountNumber()
                                )
                                // For an ALIA mandate whose PayID isn't in the list, the item is
                                // built from debtorAliasId with an empty id.
                                currentAgreement.debtorAccountType == PaymentMandate.AccountType.ALIA -> AmendFromPayIdItem(
                                    "",
                                    null,
                                    currentAgreement.debtorAliasId ?: "",
                                    mandateAccount?.formatBsbAccountNumber()
                                )
                                else -> {
                                    Logger2.d("Pay To - Amend from account - current from account not found")
                                    // The empty placeholder still keeps the current-source slot at
                                    // the top of the list.
                                    AmendFromAccountItem("", "", "", "")
                                }
                            }
                        )
                        .plus(newFromPayIds.map { it.toPayIdItem() })
                        .plus(newFromAccounts.map { it.toAccountItem() })

                    setViewState(
                        AmendFromAccountState.Content(
                            agreement = AmendFromAmendmentUiData(
                                status,
                                payee,
                                currentAgreement.shortDescription
                            ),
                            accounts = fromItems,
                            updating = false,
                            accountBlocked = false
                        )
                    )
                }
            } catch (t: Throwable) {
                Logger2.e(t)
                setViewState(AmendFromAccountState.Failed)
            } finally {
                IdlingResourceHolder.instance.release()
            }
        }
    }

    /**
     * Publishes the receiver as the view state and returns it, so a state copy can be made and
     * applied in a single expression.
     */
    private fun <T : AmendFromAccountState> T.withViewState(): T {
        setViewState(this)
        return this
    }

    private fun setAction(value: AmendAction?) {
        actionState.value = value
    }

    private fun setViewState(value: AmendFromAccountState) {
        viewState.value = value
    }

    /**
     * Uses resourceId as the item id, which onClickConfirm later matches; a null accountName
     * becomes "".
     */
    private fun Account.toAccountItem(): AmendFromAccountItem {
        return AmendFromAccountItem(
            this.resourceId,
            this.getTruncatedName(),
            this.accountName ?: "",
            this.formatBsbAccountNumber()
        )
    }

    /**
     * Looks the linked account up in the cached accounts; the number shown is null when no account
     * matches.
     */
    private fun PayId.toPayIdItem(): AmendFromPayIdItem {
        val account = findAccount(accounts)
        return AmendFromPayIdItem(id, payIdName, payId, account?.formatBsbAccountNumber())
    }

    fun onDismiss() {
        setAction(AmendAction.Dismissed)
    }

    fun onBackPressed() {
        setAction(AmendAction.Dismissed)
    }

    fun onClickConfirm(selection: AmendFromItem) {
        // The event is tracked before the mandate check, so it is recorded even if loading has not
        // finished.
        analytics.trackEventName("payto_update")

        val mandate = paymentMandate ?: return

        viewModelScope.launch {
            val viewState = currentViewState

            // Selections are ignored unless the screen is showing Content, for example while it is
            // Loading or Failed.
            if (viewState is AmendFromAccountState.Content) {

                try {
                    when (selection) {
                        is AmendFromAccountItem -> {
                            // If the account, its BSB or its number is missing, the call ends
                            // without changing state.
                            val account = accounts.find { it.resourceId == selection.id } ?: return@launch
                            val bsb = account.bsb ?: return@launch
                            val accountNumber = account.accountNumber ?: return@launch

                            // Marks the screen as updating and clears any earlier blocked flag
                            // before the network call.
                            viewState.copy(
                                updating = true,
                                accountBlocked = false
                            ).withViewState()

                            // The last argument is true only when the selected account's type is
                            // BOS.
                            payToRepository
                                .updatePaymentMandateBankAccount(
                                    agreementId,
                                    bsb,
                                    accountNumber,
                                    account.accountTypeEnumWithNewOffsetFix == AccountType.BOS
                                )
                                .await()

                            // On success, updating stays true; the screen moves on through the
                            // PollingStarted action.
                            setAction(
                                AmendAction.PollingStarted(
                                    PayToChangeCompleteViewModel.PollingAction.AMEND_FROM,
                                    mandate
                                )
                            )
                        }
                        is AmendFromPayIdItem -> {
                            // The PayID needs a type and a linked account, because the BOS flag
                            // comes from that account; if either is missing, nothing happens.
                            val payId = payIds.find { it.id == selection.id } ?: return@launch
                            val type = payId.type ?: return@launch
                            val value = payId.id
                            val account = payId.findAccount(accounts) ?: return@launch

                            viewState.copy(
                                updating = true,
                                accountBlocked = false
                            ).withViewState()

                            payToRepository
                                .updatePaymentMandatePayId(
                                    agreementId,
                                    type,
                                    value,
                                    account.accountTypeEnumWithNewOffsetFix == AccountType.BOS
                                )
                                .await()

                            setAction(
                                AmendAction.PollingStarted(
                                    PayToChangeCompleteViewModel.PollingAction.AMEND_FROM,
                                    mandate
                                )
                            )
                        }
                    }
                } catch (e: Throwable) {
                    // Nested safe casts pull out the API error, so any other kind of throwable
                    // gives null here.
                    val apiError = ((e as? BusinessMacServiceThrowable)?.macError as? ErrorResponseV2)?.error

                    // A blocked account is shown inline through accountBlocked, without logging
                    // and without a ShowError action.
                    if (apiError?.code == "ACCOUNT_BLOCKED_ERROR")
                        viewState.copy(
                            updating = false,
                            accountBlocked = true
                        ).withViewState()
                    else {
                        // Any other failure is logged, raises ShowError and turns off updating so
                        // the user can try again.
                        Logger2.e(e)
                        setAction(AmendAction.ShowError)
                        viewState.copy(
                            updating = false,
                            accountBlocked = false
                        ).withViewState()
                    }
                }
            }
        }
    }

    /**
     * Resets to Loading and reloads; the cached lists are replaced only when the reload succeeds.
     */
    fun restart() {
        setViewState(AmendFromAccountState.Loading)
        loadAgreement()
    }

    /**
     * Called after the screen handles an action, so the same action isn't handled a second time.
     */
    fun clearAction() {
        setAction(null)
    }

    /**
     * The roles allowed depend on the account type; for example, a BOS account held as "Joint
     * Owner" gives false, and any type not listed gives false.
     */
    private fun Account.hasEligibleRole() = when (accountTypeEnumWithNewOffsetFix) {
        AccountType.TRANSACTION,
        AccountType.SAVINGS -> role == "Owner" || role == "Joint Owner"
        AccountType.BOS -> role == "Owner" || role == "Signatory"
        AccountType.OFFSET -> role == "Primary Borrower" || role == "Co Borrower" || role == "Director"
        else -> false
    }

    /**
     * TRANSACTION, SAVINGS and OFFSET accounts can replace one another, and BOS can only replace
     * BOS. For example, with an initial SAVINGS account an OFFSET candidate gives true, while a
     * null or unlisted initial type gives false.
     */
    private fun Account.isCompatibleWithInitial(initialAccount: Account?) = when (initialAccount?.accountTypeEnumWithNewOffsetFix) {
        AccountType.TRANSACTION,
        AccountType.SAVINGS,
        AccountType.OFFSET -> listOf(
            AccountType.TRANSACTION,
            AccountType.SAVINGS,
            AccountType.OFFSET
        ).contains(accountTypeEnumWithNewOffsetFix)
        AccountType.BOS -> accountTypeEnumWithNewOffsetFix == AccountType.BOS
        else -> false
    }


}
