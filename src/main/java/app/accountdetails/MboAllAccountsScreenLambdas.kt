package app.accountdetails

import accounts.ui.ErrorMessageData
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.E_2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme

/**
 * Shared item lambdas held as object vals, so every use gets the same instance.
 */
internal object MboAllAccountsScreenLambdas {
    val topSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = E_2.i(Modifier, MqTheme.spacing.listTopSpacing)
        )
    }

    /**
     * A Spacer with only top padding has a height equal to itemTopPadding.
     */
    val paddedItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(top = MqTheme.spacing.itemTopPadding)
        )
    }

    /**
     * Fixed sample state. Only the search query is live, held locally so typing updates it. Every
     * other callback does nothing.
     */
    private val accountsScreenItem: @Composable () -> Unit = {
        var internalState by remember { mutableStateOf("") }
        Box(
            modifier = Modifier.background(MqTheme.colors.background)
        )
        val screenState = AllAccountsScreenState(
            title = "All accounts",
            searchQuery = internalState,
            searchHint = "Search all favourites",
            helpText = "Help text",
            accountsState = AllAccountsScreenState.AccountsState.Loaded(
                getAccounts(),
                AllAccountsScreenState.AccountsState.Loaded.FooterState.Error(
                    ErrorMessageData("Oh no, an error has occurred", "Tap to try again!")
                ),
            ),
        )
        MboAllAccountsScreen(
            screenState = screenState,
            onSearchQueryChanged = {
                internalState = it
            },
            onAccountPinClick = { _, _ -> },
            onMoveToTop = {},
            onRemoveItem = {},
            onToggleReorder = {},
            onManageSort = {},
            onAccountClick = {}
        )
    }
}
