package app.dashboard

import accounts.ui.toAccountItems
import app.accounts.AccountsStrings
import app.dashboard.MboDashboardAccountsViewModel.OnBoardingStatus
import app.dashboard.MboDashboardAccountsViewModel.OnBoardingStep
import app.util3.ImmutableList
import au.com.valrevan.mbo.repository.account.model.AccountsPage
import au.com.valrevan.repository.wallpaper.model.Wallpaper
import kotlinx.coroutines.flow.FlowCollector

// Checks whether the given onboarding step still has to be shown
internal suspend fun MboDashboardAccountsViewModel.canCheckNextStep(step: OnBoardingStep): OnBoardingStatus =
    when (step) {
        // This when is an expression over the enum, so a new OnBoardingStep will not compile until
        // it gets a branch here.
        OnBoardingStep.STEP_MELTATEC_ACKNOWLEDGEMENT -> checkMeltaTecAcknowledgement()
        OnBoardingStep.STEP_LOCATION_PERMISSION -> checkLocationPermission()
        OnBoardingStep.STEP_WHATS_NEW -> checkToShowWhatsNewAsync()
    }

internal class WallpaperCollector(
    private val viewModel: MboDashboardAccountsViewModel,
) : FlowCollector<Wallpaper> {
    override suspend fun emit(value: Wallpaper) {
        viewModel.updateWallpaper(value)
    }
}

internal class AccountsPageCollector(
    private val viewModel: MboDashboardAccountsViewModel,
) : FlowCollector<Pair<AccountsPage, AccountsPage>> {
    override suspend fun emit(value: Pair<AccountsPage, AccountsPage>) {
        // The first page is all accounts, the second favourites; only the first 10 items of each
        // are kept, while the hasMore flags are given the full pages.
        val (allAccountsPage, favouriteAccountsPage) = value
        viewModel.updateViewModelState {
            copy(
                allAccounts = ImmutableList(allAccountsPage.toAccountItems(true).take(10)),
                hasMoreAllAccounts = viewModel.hasMoreAccounts(allAccountsPage),
                favouriteAccounts = ImmutableList(favouriteAccountsPage.toAccountItems(true).take(10)),
                hasMoreFavoriteAccounts = viewModel.hasMoreAccounts(favouriteAccountsPage),
                // show a warning when any account of either page has no balance
                warning = if (!allAccountsPage.hasMissingBalance() && !favouriteAccountsPage.hasMissingBalance()) {
                    null
                } else {
                    viewModel.stringProvider.getResourceString(AccountsStrings.MISSING_BALANCE_WARNING)
                },
            )
        }
    }
}
