/*
 * View model for the cash-flow summary settings screen. On creation it combines the stored
 * CashFlowSummaryConfigWrapperDto preference with the account list, drops term deposit accounts
 * and turns the pair into selectable account items, toggle states, account ids and a date range.
 * setShowNet and setShowForecast change the toggles only locally, and saveSettings writes
 * accountIds, defaultDateRange and both toggles back as one preference. isLoading covers both the
 * initial load and the save, and an idling resource is held from creation until the first load
 * result or the end of loading.
 */
package home

import accounts2.AccountApi
import accounts2.getTruncatedName
import analytics2.Analytics
import analytics2.trackScreenOnly
import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import app.analytics.events3.GenericEvent
import app.analytics4.ScreenName
import idling.IdlingResourceHolder
import app.option.Option
import app.preference.PreferenceRepository
import app.scheduler.SchedulerProvider
import au.com.valrevan.dashboard.view.item.CashFlowAccountItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.AccountType
import app.util3.RxViewModel
import com.valrevan.service.api.preference.model.dashboard.CashFlowSummaryConfigDto
import com.valrevan.service.api.preference.model.dashboard.CashFlowSummaryConfigWrapperDto
import com.valrevan.service.api.preference.model.dashboard.generateCashFlowSummaryConfig
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import javax.inject.Inject

class CashFlowSettingsPresenter @Inject constructor(
        private val preferencesRepository: PreferenceRepository,
        accountsRepository: AccountApi,
        private val schedulers: SchedulerProvider,
        private val analytics: Analytics
) : RxViewModel() {

    private val accountItemsState: K_2<List<CashFlowAccountItem.CashFlowAccount>> = K_2()
    val accountItems: F_2<List<CashFlowAccountItem.CashFlowAccount>> get() = accountItemsState
    private val showForecastState: K_2<Boolean> = K_2()
    val showForecast: F_2<Boolean> get() = showForecastState
    private val showNetState: K_2<Boolean> = K_2()
    val showNet: F_2<Boolean> get() = showNetState
    /**
     * Taken from the loaded config and written back unchanged by saveSettings; it stays null if
     * nothing has loaded.
     */
    private var defaultDateRange: Int? = null

    private val isSavingState: K_2<Boolean> = K_2()
    val isSaving: F_2<Boolean> get() = isSavingState
    private val isLoadingState: K_2<Boolean> = K_2()
    val isLoading: F_2<Boolean> get() = isLoadingState

    /**
     * Ids sent on save; they are refilled from each loaded config, and whatever callers change in
     * this public list before saveSettings is what gets sent.
     */
    val accountIds: ArrayList<String> = ArrayList()

    /**
     * Guards releaseIdling so that the single acquire in init is matched by one release, even
     * though both onCashFlowLoaded and doFinally call it.
     */
    private var idlingReleased = false

    init {
        analytics.trackScreenOnly(ScreenName.EDIT_CASH_FLOW.label)
        isLoadingState.p(true)
        // Released once, on the first load or when loading ends.
        IdlingResourceHolder.acquire()
        val cashFlowConfig = preferencesRepository.getPreference(CashFlowSummaryConfigWrapperDto::class.java)

        val accounts = accountsRepository.listAccounts(false)
        // combineLatest emits only after both sources have emitted, and again on each later
        // emission, so a fresh config or account list rebuilds the whole screen state; doFinally
        // clears loading when the stream completes, fails or is disposed.
        Observable.combineLatest(
                cashFlowConfig, accounts,
                BiFunction { cashFlowConfig: Option<*>, accounts: AccountList ->
                    // Hide term deposit accounts.
                    filterNonTermDepositAccounts(cashFlowConfig, accounts)
                    }).observeOn(schedulers.mainThread()).doFinally { onLoadFinished(); releaseIdling() }
                .subscribeObservableWith(onNext = { onCashFlowLoaded(it) })
    }

    private fun onLoadError(it: Throwable) {
        isSavingState.p(false)
    }

    private fun onCashFlowLoaded(pair: Pair<Option<*>, List<Account>>) {

        val cashFlowSummaryConfigOption = pair.first
        val accounts = pair.second

        // A missing preference gives null here, and generateCashFlowSummaryConfig is called on
        // that nullable value with the ids of all remaining accounts.
        val cashFlowSummaryConfig = cashFlowSummaryConfigOption.getOrNull() as CashFlowSummaryConfigDto?

        val dto = cashFlowSummaryConfig.generateCashFlowSummaryConfig(
                accounts.map { it.id }
        )
        accountIds.clear()
        accountIds.addAll(dto.accountIds)
        // Example: accounts A, B and C with dto.accountIds [A, C] give three items, with A and C
        // selected and B unselected.
        accountItemsState.p(
                accounts.map { CashFlowAccountItem.CashFlowAccount(
                        accountId = it.id, accountNumber = it.formatBsbAccountNumber(),
                        accountName = it.getTruncatedName(),
                        isSelected = dto.accountIds.contains(it.id) ) })

        showForecastState.p(dto.showForecast)
        showNetState.p(dto.showNet)
        defaultDateRange = dto.defaultDateRange
        releaseIdling()
    }

    private fun releaseIdling() {
        if (!idlingReleased) {
            idlingReleased = true
            IdlingResourceHolder.release()
        }
    }

    private fun onLoadFinished() {
        isLoadingState.p(false)
    }

    private fun filterNonTermDepositAccounts(cashFlowConfig: Option<*>, accounts: AccountList): Pair<Option<*>, List<Account>> {
        return (cashFlowConfig to (
                accounts.accountList.filter { it.accountTypeEnum != AccountType.TERM_DEPOSIT }
                ))
    }

    private fun onLoadSuccess() {
        trackToggleStates()
        onSaveFinished()
    }

    private fun trackToggleStates() {
        // Each toggle is tracked only when its value is not null, with an on or off label.
        val showNet = showNet.e()
        if (showNet != null) {
            analytics.trackEvent(GenericEvent.NetPreference(if (showNet) "cash flow - net pref - on" else "cash flow - net pref - off"))
        }

        val showForecast = showForecast.e()
        if (showForecast != null) {
            analytics.trackEvent(GenericEvent.ForecastPreference(if (showForecast) "cash flow - forecast pref - on" else "cash flow - forecast pref - off"))
        }
    }

    private fun onSaveFinished() {
        isSavingState.p(true)
    }

    fun setShowNet(isChecked : Boolean) {
        showNetState.p(isChecked)
    }

    fun setShowForecast(isChecked : Boolean) {
        showForecastState.p(isChecked)
    }

    /**
     * Loading is set first; on completion the toggle states are tracked and onSaveFinished runs,
     * and doFinally clears loading after both success and failure.
     */
    fun saveSettings() {
        isLoadingState.p(true)
        // When showNet.e() is null it is saved as false, and when showForecast.e() is null it is
        // saved as true.
        preferencesRepository.setPreference(CashFlowSummaryConfigWrapperDto(
                CashFlowSummaryConfigDto(accountIds, defaultDateRange,
                        showNet.e() ?: false, showForecast.e() ?: true)))
                .observeOn(schedulers.mainThread())
                .doFinally { onLoadFinished() }
                .subscribeObservableWith(
                        onComplete = { onLoadSuccess() },
                        onError = { onLoadError(it) }
                )
    }
}
