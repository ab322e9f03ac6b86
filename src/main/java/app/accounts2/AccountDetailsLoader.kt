package app.accounts2

import Dw.c
import analytics2.AnalyticsEvent
import Xx.a_2
import accountutil.isOffsetTransactionAccount
import au.com.valrevan.repository.accounts.model.AccountType
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads account details from the repository
 * 
 * @param viewModel The ViewModel containing the state and repositories
 */
private suspend fun loadAccountDetails(
    viewModel: FacilityMapViewModel
) {
    // If the account list load throws, addAll never runs, so accounts is left as it was and the
    // flag is set false.
    viewModel.errorState.value = try {
        // Add accounts to the viewModel's accounts list
        viewModel.accounts.addAll(
            viewModel.accountsRepository.getAccounts().c().accountList
        )
        
        // Track analytics based on account type
        val accountDashboard = viewModel.accounts.firstOrNull { 
            it.resourceId == viewModel.resourceId
        }
        
        // Tracking fires only when an account matches viewModel.resourceId; the offset check comes
        // first, so an account passing both checks is tracked as offset.
        accountDashboard?.let { account ->
            when {
                account.isOffsetTransactionAccount() -> {
                    viewModel.analytics.trackEvent(
                        AnalyticsEvent("tap_view_account_breakdown_from_offset")
                    )
                }
                account.accountTypeEnum == AccountType.MORTGAGE -> {
                    viewModel.analytics.trackEvent(
                        AnalyticsEvent("tap_view_account_breakdown_from_hl")
                    )
                }
                else -> { /* No specific tracking for other account types */ }
            }
        }
        
        viewModel.errorState.value.copy(isAccountDetailsFetched = true)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        a_2.a.f(e, "error while fetching account details")
        viewModel.errorState.value.copy(isAccountDetailsFetched = false)
    }
}
