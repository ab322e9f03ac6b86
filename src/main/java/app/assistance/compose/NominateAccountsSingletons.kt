/*
 * Builds the Nominate Accounts screen from fixed states and exposes each variant as a composable
 * lambda field. Every field delegates to a private builder. The two Surface builders take another
 * field's lambda as their content, so headerContent draws the populated list and
 * screenWrapperContent draws the empty one, both on the surface background colour.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.i
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaNominatedItem
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import quabeza.FASubAccount as FaSubAccount
import androidx.compose.material3.Surface
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer

/**
 * Compose lambdas used by the Nominate Accounts screen.
 */
internal object NominateAccountsSingletons {

    /**
     * List item showing the header views followed by a spacer.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        HeaderViews()
        Spacer(modifier = Modifier.i(AppTheme.space.headerSpacing))
    }

   /**
    * Draws one facility holding two sub-accounts, then one standalone card account, with no
    * account selected.
    */
   internal val nominatedItemsContent: @Composable () -> Unit = {
        buildNominatedItemsScreen()
    }

   /**
    * Draws nominatedItemsContent, the full populated screen, inside a Surface.
    */
   internal val headerContent: @Composable () -> Unit = {
        buildHeader()
    }

   /**
    * Uses an empty account list and an empty selection, so the screen has no account rows to draw.
    */
   internal val emptyScreenContent: @Composable () -> Unit = {
        buildEmptyScreen()
    }

   /**
    * Draws the same empty screen, placed on a Surface with the surface background colour.
    */
   internal val screenWrapperContent: @Composable () -> Unit = {
        buildScreenWrapper()
    }


    @Composable
    private fun buildEmptyScreen() {
        NominateAccountsScreen(
            uiState = FaScreenState.NominateAccountsState(
                buttonLoading = false,
                accountList = listOf(),
                selectedAccounts = setOf(),
            )
        )
    }

    @Composable
    private fun buildNominatedItemsScreen() {
        // The card account puts a card-ending label in formattedBsbAccountNumber, so that field
        // holds whatever display text an item needs, not only a BSB and account number.
        NominateAccountsScreen(
            uiState = FaScreenState.NominateAccountsState(
                buttonLoading = false,
                accountList = listOf(
                    FaNominatedItem.FAFacility(
                        facilityName = "Facility",
                        facilityId = "123456789",
                        accounts = listOf(
                            FaSubAccount(
                                accountName = "Savings Account",
                                formattedBsbAccountNumber = "182-182 | 12345678",
                            ),
                            FaSubAccount(
                                accountName = "Checking Account",
                                formattedBsbAccountNumber = "182-182 | 87654321"
                            ),
                        )
                    ),
                    FaNominatedItem.FAAccount(
                        account = FaSubAccount(
                            accountName = "Credit Card",
                            formattedBsbAccountNumber = "Card ending 1234"
                        )
                    )
                ),
                selectedAccounts = setOf()
            )
        )
    }

    @Composable
    private fun buildScreenWrapper() {
        // Passing the stored field, rather than calling buildEmptyScreen directly, reuses the
        // single lambda instance held by this object.
        Surface(
            color = AppTheme.colors.surfaceBackground,
            content = emptyScreenContent
        )
    }

    @Composable
    private fun buildHeader() {
        Surface(
            color = AppTheme.colors.surfaceBackground,
            content = nominatedItemsContent
        )
    }
}
