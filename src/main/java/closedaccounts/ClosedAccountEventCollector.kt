/*
 * Maps navigation events from the closed account details view model to the matching callback when
 * used as the collector of a flow of those events. After each emission it calls the view model's
 * clearNavigationEvent, whatever the value.
 */
package closedaccounts

import au.com.valrevan.closedaccounts.viewmodel.ClosedAccountDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ClosedAccountEventCollector(
    private val onClickBack: () -> Unit,
    private val openCdrDisclosureActivity: () -> Unit,
    private val openCdrSecondaryUsersActivity: () -> Unit,
    private val viewModel: ClosedAccountDetailsViewModel
) : FlowCollector<ClosedAccountDetailsViewModel.NavigationEvent?> {
    override suspend fun emit(event: ClosedAccountDetailsViewModel.NavigationEvent?) {
        // A null event and any value other than the three listed reach the empty branch and
        // trigger no callback.
        when (event) {
            ClosedAccountDetailsViewModel.NavigationEvent.BACK -> onClickBack()
            ClosedAccountDetailsViewModel.NavigationEvent.CDR_DISCLOSURE_ACTIVITY -> openCdrDisclosureActivity()
            ClosedAccountDetailsViewModel.NavigationEvent.CDR_SECONDARY_USERS_ACTIVITY -> openCdrSecondaryUsersActivity()
            else -> { }
        }
        viewModel.clearNavigationEvent()
    }
}
