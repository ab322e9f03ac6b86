/*
 * Hosts the closed accounts flow as two routes, a list and a details screen, that share one
 * NavHostController and two view models passed in by the caller. Taps in each screen go to its
 * view model. That view model's navigation state is observed with snapshotFlow and passed through
 * an event collector to callbacks defined here, which log analytics, start the disclosure fetch
 * and navigate or open activities. The details route reads the account selected in the list view
 * model, so that selection must be set before navigating there.
 */
package closedaccounts

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView
import analytics2.trackScreenOnly
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import au.com.valrevan.closedaccounts.viewmodel.ClosedAccountDetailsViewModel
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData
import app.analytics4.ScreenName
import theme.ProvideScaffoldInsets
import app.analytics5.MeltaTecComposeContext
import app.analytics5.Screen
import app.closedaccounts.ClosedAccountsViewModel

/**
 * Both view models belong to the caller and serve both routes, so state set on the list screen,
 * such as the selected account, is visible to the details screen.
 */
@Composable
fun ClosedAccountsNavHost(
    modifier: Modifier = Modifier,
    analytics: Analytics,
    navController: NavHostController,
    startDestination: String = "CLOSED_ACCOUNTS",
    onClickBack: () -> Unit,
    openCdrDisclosureActivity: (AccountCdrDisclosureData) -> Unit,
    openCDRSecondaryUsersActivity: (ClosedAccountUIState) -> Unit,
    closedAccountsViewModel: ClosedAccountsViewModel,
    closedAccountDetailsViewModel: ClosedAccountDetailsViewModel
) {
    ProvideScaffoldInsets {
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = modifier
        ) {
            // This route name equals the default startDestination, so the list shows first unless
            // the caller passes another start.
            composable("CLOSED_ACCOUNTS") {
                MeltaTecComposeContext(Screen.m_accts_closed)

                val isLoading: Boolean = closedAccountsViewModel.loading.value
                val closedAccounts = closedAccountsViewModel.accounts
                // Runs only when the list view model raises NEXT. It logs two screen views and
                // starts the disclosure fetch for the selected account's resourceId, passing null
                // on as is if nothing is selected. Then it navigates to the details route.
                val onAccountSelected: () -> Unit = {
                    analytics.trackScreenView(AnalyticsScreenView("closed_account_details_view"))
                    analytics.trackScreenOnly(ScreenName.ACCOUNTS_CLOSED_DETAILS.label)
                    val accountId = closedAccountsViewModel.selectedAccount?.resourceId
                    closedAccountDetailsViewModel.fetchCdrDisclosure(accountId)
                    navController.navigate("CLOSED_ACCOUNT_DETAILS")
                }

                // List taps go to the view model rather than straight to onAccountSelected. The
                // collector inside ClosedAccountsUi calls that lambda back once the view model's
                // navigation state changes.
                ClosedAccountsUi(
                    onClickBack = onClickBack,
                    isLoading = isLoading,
                    closedAccounts = closedAccounts,
                    onAccountSelected = onAccountSelected,
                    viewModel = closedAccountsViewModel
                )
            }

            composable("CLOSED_ACCOUNT_DETAILS") {
                MeltaTecComposeContext(Screen.m_accts_closed_details)
                val selectedAccount = closedAccountsViewModel.selectedAccount

                // With no selected account, this destination composes nothing beyond the screen
                // context call.
                selectedAccount?.let { closedAccount ->
                    val onProductDisclosureTap: () -> Unit = {
                        closedAccountDetailsViewModel.disclosureData?.let { data ->
                            analytics.trackEvent(AnalyticsEvent("closed_account_cdr_disclosure_tap"))
                            openCdrDisclosureActivity(data)
                        }
                    }
                    // Unlike the disclosure tap, this always logs the event and opens the
                    // secondary users activity with the account captured at composition.
                    val onSecondarySharingTap: () -> Unit = {
                        analytics.trackEvent(AnalyticsEvent("closed_account_cdr_secondarysharing_tap"))
                        openCDRSecondaryUsersActivity(closedAccount)
                    }

                    ClosedAccountDetailsUi(
                        onClickBack = onClickBack,
                        openCdrDisclosureActivity = onProductDisclosureTap,
                        openCdrSecondaryUsersActivity = onSecondarySharingTap,
                        isLoading = closedAccountDetailsViewModel.loadingState.value,
                        closedAccount = closedAccount,
                        viewModel = closedAccountDetailsViewModel
                    )
                }
            }
        }
    }
}

@Composable
internal fun ClosedAccountsUi(
    onClickBack: () -> Unit,
    isLoading: Boolean,
    closedAccounts: List<ClosedAccountUIState>,
    onAccountSelected: () -> Unit,
    viewModel: ClosedAccountsViewModel
) {
    // Screen callbacks call the view model. The caller's callbacks are reached only through the
    // navigation collector below.
    val onBack = viewModel::navigateBack
    val onNext = viewModel::selectAccount

    ClosedAccounts(
        onClickBack = onBack,
        blocking = isLoading,
        closedAccounts = closedAccounts,
        onAccountSelected = onNext
    )

    // Forwards navigation requests raised by the view model to the callers.
    LaunchedEffect(true) {
        // snapshotFlow emits the current value on start and then only when it changes, so the
        // initial null is collected too. With a constant key, the effect starts once per entry
        // into composition and keeps the callbacks it captured then.
        snapshotFlow { viewModel.navigation }
            .collect(
                ClosedAccountsEventCollector(
                    onClickBack = onClickBack,
                    onAccountSelected = onAccountSelected,
                    viewModel = viewModel
                )
            )
    }
}

@Composable
internal fun ClosedAccountDetailsUi(
    onClickBack: () -> Unit,
    openCdrDisclosureActivity: () -> Unit,
    openCdrSecondaryUsersActivity: () -> Unit,
    isLoading: Boolean,
    closedAccount: ClosedAccountUIState,
    viewModel: ClosedAccountDetailsViewModel,
) {
    val onBack = viewModel::navigateBack
    val onCdrDisclosure = viewModel::navigateToCdrDisclosureActivity
    val onCDRSecondaryUsers = viewModel::navigateToSecondaryUsersActivity

    // The selected option and the secondary user state are read from the view model each time this
    // composes.
    ClosedAccountDetails(
        onClickBack = onBack,
        openCdrDisclosureActivity = onCdrDisclosure,
        openCdrSecondaryUserActivity = onCDRSecondaryUsers,
        hasCdrDisclosure = isLoading,
        closedAccount = closedAccount,
        item = viewModel.selectedOption,
        showActions = viewModel.secondaryUserState.value
    )

    // Forwards navigation requests raised by the view model to the callers.
    LaunchedEffect(true) {
        // Uses the same pattern as the list screen: each distinct event value reaches the
        // collector, which picks one of the three callbacks passed in.
        snapshotFlow { viewModel.navigationEvent }
            .collect(
                ClosedAccountEventCollector(
                    onClickBack = onClickBack,
                    openCdrDisclosureActivity = openCdrDisclosureActivity,
                    openCdrSecondaryUsersActivity = openCdrSecondaryUsersActivity,
                    viewModel = viewModel
                )
            )
    }
}
