/*
 * Runs the term deposit interest options step. load fetches the saved application for the id held
 * in applicationIdSubject and turns its debit account into an SAPAccount, which it publishes
 * through uiState. setInvestmentOption records the user's choice, and onClickNext saves a copy of
 * the application with that choice, then calls reloadApplication. load must finish first, because
 * onClickNext copies the tdApplication that load sets. Failures in either coroutine are logged and
 * shown as a generic error whose retry clears state and reruns the same call.
 */
package au.com.valrevan.banking.termdeposit.viewmodel

import Dw.b
import Dw.c
import Gu.a_2
import accounts2.getNicknameOrProduct
import analytics2.Analytics
import analytics2.trackScreen
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import au.com.valrevan.repository.termdeposit.model.InterestOptions
import au.com.valrevan.repository.termdeposit.model.SAPAccount
import au.com.valrevan.repository.termdeposit.model.TDApplication
import application.analytics.ApplicantEvent
import application.analytics.CustomApplicantEvent
import app.dashboard.feature.FeatureFlag
import fu.u_2
import idling.IdlingResourceHolder
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import logging.Logger2
import app.offset.OffsetApi
import app.core.BsbFormatter
import app.core.FeatureFlags
import app.termdeposit.api.TermDepositRepository
import app.util3.ResourceProvider

class InterestOptionsViewModel @Inject constructor(
    private val analytics: Analytics,
    private val uiScheduler: u_2,
    private val ioScheduler: u_2,
    @param:Named("term_deposit_product_id")
    private val productId: String?,
    @param:Named("application_id_subject")
    private val applicationIdSubject: a_2<String>,
    private val termDepositRepository: TermDepositRepository,
    private val stringProvider: ResourceProvider,
    private val featureFlagManager: FeatureFlags,
    private val offsetRepository: OffsetApi
) : TermDepositStepViewModel(uiScheduler, analytics, stringProvider, featureFlagManager) {

    /**
     * Screen state: the resolved debit account, null until load resolves one, and the interest
     * option text the user chose.
     */
    data class ViewModelState(
        val sapAccount: SAPAccount? = null,
        val investmentOption: String
    )

    /**
     * Assigned in load from the repository; onClickNext saves a copy of it carrying the chosen
     * option.
     */
    private lateinit var tdApplication: TDApplication

    /**
     * Starts on the reinvest-to-term-deposit option, so onClickNext logs the reinvest event until
     * setInvestmentOption stores another value.
     */
    private val mutableState = MutableLiveData(
        ViewModelState(
            investmentOption = InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT.description
        )
    )
    val uiState: LiveData<ViewModelState> = mutableState

    /**
     * Finds the account whose resourceId equals debitAccountResourceID and maps it to an
     * SAPAccount. When no account matches, or the list is null, it returns the SAPAccount already
     * held by termDepositApplicationViewModel.
     */
    private suspend fun getSelectedSAPAccount(debitAccountResourceID: String): SAPAccount? {
        // Joint applications load the accounts and their holders in parallel
        val (eligibleAccounts, holders) = if (termDepositApplicationViewModel.isJointApplication) {
            // coroutineScope waits for both calls; if one fails, the other is cancelled and the
            // error reaches the catch in load.
            coroutineScope {
                val eligibleAccountsDeferred =
                    async { termDepositRepository.getAccounts(true).c() }
                val holdersDeferred = async {
                    offsetRepository.getJointAccountHoldersV2(debitAccountResourceID,
                        "TD001MBLTDA001"
                    ).c()
                }
                Pair(eligibleAccountsDeferred.await(), holdersDeferred.await())
            }
        } else {
            // Single applications load no holders. With the flag on they use getAccounts(false);
            // otherwise they use getEligibleAccounts.
            val eligibleAccounts = if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_TERM_DEPOSIT_JOINT_ACCOUNT.flagName)) {
                termDepositRepository.getAccounts(false).c()
            } else {
                termDepositRepository.getEligibleAccounts().c()
            }
            val eligibleAccount =
                eligibleAccounts?.firstOrNull { it.resourceId == debitAccountResourceID }
                    ?: return termDepositApplicationViewModel.sapAccount
            // Null name and number fields become empty strings, and so does a BSB that
            // BsbFormatter returns as null.
            return SAPAccount(
                resourceId = eligibleAccount.resourceId,
                accountId = eligibleAccount.id,
                accountProductCode = eligibleAccount.getNicknameOrProduct(),
                accountName = eligibleAccount.accountName ?: "",
                bsb = BsbFormatter.formatBsb(eligibleAccount.bsb) ?: "",
                accountNumber = eligibleAccount.accountNumber ?: "",
                balanceAmount = eligibleAccount.effectiveAvailableBalance.toString()
            )
        }

        val account =
            eligibleAccounts?.firstOrNull { it.resourceId == debitAccountResourceID }
                ?: return termDepositApplicationViewModel.sapAccount
        // Keeps only the holders of the matched account. For example, with holders for accounts A
        // and B and account A matched, only A's holders remain.
        val filteredHolders = holders.filter { it.resourceId == account.resourceId }
        return SAPAccount(
                resourceId = account.resourceId,
                accountId = account.id,
                accountProductCode = account.getNicknameOrProduct(),
                accountName = account.accountName ?: "",
                bsb = BsbFormatter.formatBsb(account.bsb) ?: "",
                accountNumber = account.accountNumber ?: "",
                jointAccountHolders = filteredHolders,
                balanceAmount = account.effectiveAvailableBalance.toString()
        )
    }

    /**
     * Logs the back event before the base class handles the refresh.
     */
    override fun onRefresh() {
        analytics.trackEvent(CustomApplicantEvent("td_interest_options_back", true))
        super.onRefresh()
    }

    fun load() {
        // If the subject holds no id, load returns without fetching anything and without an error
        // state.
        val applicationId = applicationIdSubject.A1() ?: return
        viewModelScope.launch {
            analytics.trackScreenOnly("td_interest_option")
            analytics.trackScreen(ScreenName.OPEN_TD_INTEREST_OPTIONS.label)
            try {
                val application = termDepositRepository.getApplication(applicationId, false)
                    .c()
                tdApplication = application

                // A missing debit resource id becomes an empty string, which normally matches no
                // account, so the fallback SAPAccount is used.
                val sapAccount = getSelectedSAPAccount(application.debitAccountResourceId.orEmpty())

                mutableState.value = mutableState.value?.copy(
                    sapAccount = sapAccount
                )
            } catch (ex: Throwable) {
                Logger2.logError(ex, "Error loading term deposit application")
                // Rethrows if the scope was cancelled, so a cleared view model does not show the
                // error state.
                ensureActive()
                showGenericErrorState(retryAction = {
                    clearState()
                    load()
                })
            }
        }
    }

    fun onClickNext() {
        // Compares the stored description text; any other string, including a null state, logs the
        // nominated-account event.
        if (mutableState.value?.investmentOption == InterestOptions.REINVESTMENT_OPTION_TERM_DEPOSIT.description) {
            analytics.trackEvent(ApplicantEvent("td_interest_options_reinvest_to_td", true))
        } else {
            analytics.trackEvent(ApplicantEvent("td_interest_options_pay_my_nominated", true))
        }
        // Paired with the release in finally, so the idling count stays balanced on success,
        // failure or cancellation.
        IdlingResourceHolder.acquire()
        showLoading()
        viewModelScope.launch {
            try {
                val application = tdApplication
                val viewModelState = mutableState.value
                termDepositRepository.saveApplication(
                    application
                        .copy(
                            interestReinvestmentOption = viewModelState?.investmentOption
                        ),
                    saveResponse = true
                ).b()
                hideLoading()
                reloadApplication()
            } catch (ex: Throwable) {
                Logger2.logError(ex, "Error updating term deposit application")
                ensureActive()
                showGenericErrorState(retryAction = {
                    clearState()
                    onClickNext()
                })
            } finally {
                hideLoading()
                IdlingResourceHolder.release()
            }
        }
    }

    /**
     * Stores the string as given, with no check against the InterestOptions values.
     */
    fun setInvestmentOption(investmentOption: String) {
        mutableState.value = mutableState.value?.copy(investmentOption = investmentOption)
    }
}
