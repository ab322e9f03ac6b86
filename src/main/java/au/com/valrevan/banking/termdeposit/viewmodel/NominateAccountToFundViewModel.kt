/*
 * Drives the term deposit step where the user picks the account that funds the deposit.
 * fetchEligibleAccounts loads the accounts and the application at the same time, stores the
 * application's initial deposit and publishes a UiState. selectAccount and updateButtonState then
 * recompute ButtonState and the primary button's enabled flag by comparing the selected account's
 * balance with that deposit. submitSelection saves the application with the chosen account as the
 * debit account, and on success copies the selection into termDepositApplicationViewModel and
 * reloads. Every balance check reads the initialDeposit field, which stays 5000.0 until a fetch
 * succeeds.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import Dw.c
import accounts.getNicknameOrProduct
import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenOnly
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import au.com.valrevan.repository.termdeposit.model.TDApplication
import androidx.lifecycle.viewModelScope
import application.analytics.ApplicantEvent
import application.analytics.CustomApplicantEvent
import app.dashboard.feature.FeatureFlag
import idling.IdlingResourceHolder
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.offset.OffsetApi
import app.core.FeatureFlags
import app.core.BsbFormatter
import analytics2.trackScreenWithLabel
import app.analytics4.ScreenName
import app.termdeposit.api.TermDepositRepository
import app.util3.ResourceProvider
import javax.inject.Inject
import javax.inject.Named
import java.math.BigDecimal
import io.reactivex.CompletableSource

class NominateAccountToFundViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: fu.u_2,
    private val ioScheduler: fu.u_2,
    @Named("term_deposit_product_id") val productId: String?,
    @Named("application_id_subject") val applicationIdSubject: Gu.a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val offsetRepository: OffsetApi,
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * Each update replaces the whole value through copy, so collectors of uiStateFlow always
     * receive a complete snapshot.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = _uiState.asStateFlow()

    private val _buttonState = MutableStateFlow(ButtonState())
    val buttonStateFlow: StateFlow<ButtonState> = _buttonState.asStateFlow()

    /**
     * Threshold for every balance comparison; it keeps 5000.0 until a fetch reads the application,
     * so a selectAccount call before loading compares against this default.
     */
    private var initialDeposit: Double = 5000.0

    data class UiState(
        val selectedAccount: SAPAccount? = null,
        val eligibleAccounts: List<SAPAccount> = emptyList(),
        val initialDeposit: Double = 5000.0,
        val isSelectingJointAccount: Boolean = false,
        val isLoading: Boolean = true,
        val showAlertInfo: Boolean = false
    ) {
        /**
         * Returns an empty string when nothing is selected, the account has no joint holders, or
         * the first holder's name is null.
         */
        fun jointAccountHolderName(): String {
            return selectedAccount?.jointAccountHolders?.firstOrNull()?.name.orEmpty()
        }
    }

    data class ButtonState(
        val hasScrolledToBottom: Boolean = false,
        val isBalanceGreaterThanInitialDeposit: Boolean = false,
        val isAccountSelected: Boolean = false
    ) {
        /**
         * All three flags must hold. For example, scrolling and then selecting an account with a
         * balance of 4000 against a 5000 deposit still leaves this false.
         */
        val isReadyToContinue: Boolean
            get() = hasScrolledToBottom && isBalanceGreaterThanInitialDeposit && isAccountSelected
    }

    fun fetchEligibleAccounts() {
        // Loading is set before the launch, and joint account mode follows the tax declaration
        // flag.
        _uiState.value = _uiState.value.copy(
            isLoading = true,
            isSelectingJointAccount = termDepositApplicationViewModel.isTaxDeclared
        )

        analytics.trackScreenOnly("td_funding_account")
        analytics.trackScreenWithLabel(ScreenName.OPEN_TD_NOMINATE_ACCOUNT.label)

        viewModelScope.launch {
            // Returns before the try block, so nothing below runs, including the finally.
            productId ?: return@launch
            try {
                // Both requests run in parallel inside a child scope. If either throws, the other
                // is cancelled and the exception reaches the catch below.
                val (eligibleAccounts, application) = coroutineScope {
                    val eligibleAccountsDeferred = async { getEligibleSAPAccounts() }
                    val applicationDeferred = async {
                        termDepositRepository.getApplication(applicationIdSubject.A1().orEmpty(), false).c()
                    }

                    eligibleAccountsDeferred.await() to applicationDeferred.await()
                }

                // A null initial deposit on the application falls back to 5000.0.
                initialDeposit = application.initialDeposit?.toDouble() ?: 5000.0

                // An existing selection survives a reload; only when there is none does
                // findSelectedAccount choose one.
                val selectedAccount = _uiState.value.selectedAccount ?: findSelectedAccount(eligibleAccounts)
                // showAlertInfo needs a balance at least equal to the deposit and a tax
                // declaration. For example, "5000.00" against 5000.0 passes, because BigDecimal
                // comparison ignores scale.
                _uiState.value = _uiState.value.copy(
                    selectedAccount = selectedAccount,
                    eligibleAccounts = eligibleAccounts,
                    initialDeposit = initialDeposit,
                    isLoading = false,
                    showAlertInfo = (selectedAccount?.balanceAmount?.toBigDecimal() ?: BigDecimal.ZERO) >= initialDeposit.toBigDecimal()
                            && termDepositApplicationViewModel.isTaxDeclared
                )
                _buttonState.value = _buttonState.value.copy(isAccountSelected = selectedAccount != null)
                updateButtonState()
            } catch (e: Throwable) {
                // Rethrows if the coroutine was cancelled, so a cancellation is not shown as a
                // generic error.
                ensureActive()
                // The idling resource is held while the error is shown and released only when the
                // user retries.
                IdlingResourceHolder.acquire()
                showGenericErrorState(retryAction = {
                    clearState()
                    IdlingResourceHolder.release()
                    fetchEligibleAccounts()
                })
            } finally {
                // Runs on both the success and failure paths, so the loading flag is always
                // cleared once the try block has started.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Both flags are recomputed on every call. With no selection, a call that passes false resets
     * hasScrolledToBottom even if an earlier call passed true.
     */
    fun updateButtonState(isFullyContentVisible: Boolean = false) {
        _buttonState.value = _buttonState.value.copy(
            hasScrolledToBottom = isFullyContentVisible || _uiState.value.selectedAccount != null,
            isBalanceGreaterThanInitialDeposit = (_uiState.value.selectedAccount?.balanceAmount?.toBigDecimal()
                ?: BigDecimal.ZERO) >= initialDeposit.toBigDecimal()
        )
        updateContinueEnabled()
    }

    /**
     * For example, a balance of "4999.99" against a 5000.0 deposit gives false, and a null balance
     * counts as zero.
     */
    fun selectAccount(account: SAPAccount) {
        val isGreaterOrEqual =
            (account.balanceAmount?.toBigDecimal() ?: BigDecimal.ZERO) >= initialDeposit.toBigDecimal()

        // Only a different resourceId updates the flags here. Reselecting the same account skips
        // this step, but updateButtonState below still recomputes the balance flag.
        if (_uiState.value.selectedAccount?.resourceId != account.resourceId) {
            _buttonState.value = _buttonState.value.copy(
                isBalanceGreaterThanInitialDeposit = isGreaterOrEqual,
                isAccountSelected = true
            )
        }

        _uiState.value = _uiState.value.copy(
            selectedAccount = account,
            showAlertInfo = isGreaterOrEqual && termDepositApplicationViewModel.isTaxDeclared
        )

        updateButtonState()
    }

    /**
     * Records the back event before delegating to the base refresh.
     */
    override fun onRefresh() {
        analytics.trackEvent(CustomApplicantEvent("td_funding_account_back", true))
        super.onRefresh()
    }

    fun submitSelection() {
        analytics.trackEvent(ApplicantEvent("td_funding_account_next", true))
        // Without an application id, nothing happens after the analytics event.
        val applicationId = applicationIdSubject.A1() ?: return
        IdlingResourceHolder.acquire()
        showLoading()

        // Fetches the application again instead of reusing the fetch result. Work runs on
        // ioScheduler, and the callbacks arrive on uiScheduler.
        val saveCompletable = termDepositRepository.getApplication(applicationId, false)
            .flatMapCompletable { tdApplication -> saveApplication(tdApplication) }
            .observeOn(uiScheduler)
            .subscribeOn(ioScheduler)
        saveCompletable.subscribeCompletableWith(
            analytics,
            false,
            onError = ::onApplicationError,
            onComplete = ::applyNominationSuccess
        )
    }

    /**
     * The idling resource acquired in submitSelection is released only after the selection has
     * been copied into the shared application view model, and just before the reload.
     */
    private fun applyNominationSuccess() {
        hideLoading()
        val account = _uiState.value.selectedAccount

        termDepositApplicationViewModel.sourceTag = account?.accountName.orEmpty()
        termDepositApplicationViewModel.countryOfResidence = account?.jointAccountHolders?.firstOrNull()?.name
        termDepositApplicationViewModel.sapAccount = _uiState.value.selectedAccount
        IdlingResourceHolder.release()
        reloadApplication()
    }

    /**
     * Enabled only when the selected balance is at least the deposit and isReadyToContinue holds.
     * Both values are compared as BigDecimal, so "4999.99" against "5000.0" leaves the button
     * disabled.
     */
    private fun updateContinueEnabled() {
        primaryBtn.isEnabled = (
            _uiState.value.selectedAccount?.balanceAmount?.let {
                BigDecimal(it) >= BigDecimal(initialDeposit.toString())
            } == true && _buttonState.value.isReadyToContinue
        )
    }

    private fun accountNameKey(item: SAPAccount) = item.accountName
    /**
     * Negating the balance makes an ascending sort put the largest balance first; a null or
     * unparseable balance counts as zero.
     */
    private fun negatedBalanceKey(item: SAPAccount): BigDecimal {
        val balance = item.balanceAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return balance.negate()
    }

    /**
     * With a tax declaration, all accounts are loaded and joint holders are requested once per
     * account. Otherwise the feature flag chooses between getAccounts(false) and
     * getEligibleAccounts. Both branches sort by balance, largest first, then by name.
     */
    private suspend fun getEligibleSAPAccounts(): List<SAPAccount> {
        return if (termDepositApplicationViewModel.isTaxDeclared) {
            termDepositRepository.getAccounts(true).c().orEmpty().map {
                SAPAccount(
                    resourceId = it.resourceId,
                    accountId = it.id,
                    accountProductCode = it.getNicknameOrProduct(),
                    accountName = it.accountName.orEmpty(),
                    bsb = BsbFormatter.formatBsb(it.bsb).orEmpty(),
                    accountNumber = it.accountNumber.orEmpty(),
                    // Joint holders are looked up one account at a time
                    jointAccountHolders = offsetRepository.getJointAccountHoldersV2(
                        resourceId = it.resourceId,
                        productId = "TD001MBLTDA001"
                    ).c(),
                    balanceAmount = it.effectiveAvailableBalance.toString()
                )
            }
                .sortedWith(compareBy({ negatedBalanceKey(it) }, { accountNameKey(it) }))
        } else {
            // In both cases a null result becomes an empty list at the orEmpty below.
            val accounts = if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_TERM_DEPOSIT_JOINT_ACCOUNT.flagName)) {
                termDepositRepository.getAccounts(false).c()
            } else {
                // Joint account feature disabled: only the eligible accounts
                termDepositRepository.getEligibleAccounts().c()
            }
            accounts.orEmpty().map {
                SAPAccount(
                    resourceId = it.resourceId,
                    accountId = it.id,
                    accountProductCode = it.getNicknameOrProduct(),
                    accountName = it.accountName.orEmpty(),
                    bsb = BsbFormatter.formatBsb(it.bsb).orEmpty(),
                    accountNumber = it.accountNumber.orEmpty(),
                    balanceAmount = it.effectiveAvailableBalance.toString()
                )
            }
                .sortedWith(compareBy({ negatedBalanceSortKey(it) }, { accountNameSortKey(it) }))
        }
    }

    /**
     * For example, accounts B with 300, A with 100 and A with 300 sort as A 300, B 300, A 100,
     * because the name only breaks ties in balance.
     */
    private fun negatedBalanceSortKey(item: SAPAccount): BigDecimal {
        val balance = item.balanceAmount?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        return balance.negate()
    }

    private fun accountNameSortKey(item: SAPAccount) = item.accountName

    /**
     * When exactly one account is eligible it is chosen automatically. Otherwise the current
     * selection is looked up by resourceId in the new list, and the result is null if it is
     * absent.
     */
    private fun findSelectedAccount(eligibleAccounts: List<SAPAccount>): SAPAccount? =
        if (eligibleAccounts.size == 1) {
            eligibleAccounts.first()
        } else {
            eligibleAccounts.find { it.resourceId == _uiState.value.selectedAccount?.resourceId }
        }

    /**
     * Only debitAccountResourceId changes on the copied application. It is null when nothing is
     * selected.
     */
    private fun saveApplication(tdApplication: TDApplication): CompletableSource {
        val account = _uiState.value.selectedAccount
        return termDepositRepository.saveApplication(
            application = tdApplication.copy(debitAccountResourceId = account?.resourceId),
            saveResponse = true
        )
    }

    /**
     * The throwable is not inspected; every failure shows the same error, with onRetryFailure as
     * the retry action.
     */
    private fun onApplicationError(throwable: Throwable) {
        showGenericErrorState(retryAction = ::onRetryFailure)
    }

    /**
     * Releases the idling resource held by the failed submit before submitSelection acquires it
     * again, which keeps acquires and releases paired.
     */
    private fun onRetryFailure() {
        IdlingResourceHolder.release()
        clearState()
        hideLoading()
        submitSelection()
    }
}
