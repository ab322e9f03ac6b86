/*
 * Maps closed accounts navigation directions to the back or account-selected callback when used as
 * a flow collector. It calls clearNavigation after every emission, null included.
 */
package closedaccounts

import kotlinx.coroutines.flow.FlowCollector
import app.closedaccounts.ClosedAccountsViewModel

internal class ClosedAccountsEventCollector(
    private val onClickBack: () -> Unit,
    private val onAccountSelected: () -> Unit,
    private val viewModel: ClosedAccountsViewModel
) : FlowCollector<ClosedAccountsViewModel.NavigationDirection?> {
    override suspend fun emit(event: ClosedAccountsViewModel.NavigationDirection?) {
        when (event) {
            ClosedAccountsViewModel.NavigationDirection.BACK -> onClickBack()
            ClosedAccountsViewModel.NavigationDirection.NEXT -> onAccountSelected()
            null -> {}
        }
        viewModel.clearNavigation()
    }
}
