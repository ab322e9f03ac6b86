package app.assistance.compose

import G.e_2
import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaNominatedItem
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import quabeza.FaSubAccount
import E.VerticalSpacer
import surface.AppSurface

/**
 * Compose lambdas used by the Nominate Accounts screen.
 */
internal object NominateAccountsSingletons {

    /**
     * List item showing the header views followed by a spacer.
     */
    val itemContent: @Composable e_2.() -> Unit = {
        headerViews()
        VerticalSpacer(modifier = Modifier.i(AppTheme.space.headerSpacing))
    }

   /**
    * Shows the screen with one facility holding two sub-accounts plus one standalone card account.
    * nominatedIds is empty, so nothing starts out selected.
    */
   internal val nominatedItemsContent: @Composable () -> Unit = {
        buildNominatedItemsScreen()
    }

   /**
    * Puts the populated nominated-items screen, not a separate header, on a surfaceBackground
    * surface.
    */
   internal val headerContent: @Composable () -> Unit = {
        buildHeader()
    }

   /**
    * isLoading is false and both collections are empty, so the screen shows its empty state
    * instead of a loader.
    */
   internal val emptyScreenContent: @Composable () -> Unit = {
        buildEmptyScreen()
    }

   /**
    * Puts the empty screen on the same surfaceBackground surface used for the populated one.
    */
   internal val screenWrapperContent: @Composable () -> Unit = {
        buildScreenWrapper()
    }


    @Composable
    private fun buildEmptyScreen() {
        NominateAccountsScreen(
            nominatedAccountsState = FaScreenState.NominateAccountsState(
                isLoading = false,
                nominatedItems = listOf(),
                nominatedIds = setOf(),
            )
        )
    }

    @Composable
    private fun buildNominatedItemsScreen() {
        NominateAccountsScreen(
            nominatedAccountsState = FaScreenState.NominateAccountsState(
                isLoading = false,
                nominatedItems = listOf(
                    FaNominatedItem.FaFacility(
                        name = "Facility",
                        formattedId = "123456789",
                        subAccounts = listOf(
                            FaSubAccount(
                                name = "Savings Account",
                                formattedId = "182-182 | 12345678",
                            ),
                            FaSubAccount(
                                name = "Checking Account",
                                formattedId = "182-182 | 87654321"
                            ),
                        )
                    ),
                    FaNominatedItem.FaAccount(
                        account = FaSubAccount(
                            name = "Credit Card",
                            formattedId = "Card ending 1234"
                        )
                    )
                ),
                nominatedIds = setOf()
            )
        )
    }

    @Composable
    private fun buildScreenWrapper() {
        AppSurface(
            color = AppTheme.colors.surfaceBackground,
            content = emptyScreenContent
        )
    }

    @Composable
    private fun buildHeader() {
        AppSurface(
            color = AppTheme.colors.surfaceBackground,
            content = nominatedItemsContent
        )
    }
}
