/*
 * Holds composable lambdas for list rows and a sample accounts screen. The two public lambdas run
 * in a LazyItemScope and emit only spacers sized from MqTheme spacing. The private lambda feeds a
 * fixed AllAccountsScreenState, with an error pagination footer, into MboAllAccountsScreen and
 * keeps the typed search text in remembered state.
 */
package app.accountdetails

import accounts.ui.PaginationFooterState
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

internal object MboAllAccountsScreenLambdas {
    val topSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = E_2.i(Modifier, MqTheme.spacing.listTop)
        )
    }

    /**
     * The spacer has no explicit size, so its height comes only from the top padding.
     */
    val paddedItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .padding(top = MqTheme.spacing.topPadding)
        )
    }

    private val accountsScreenItem: @Composable () -> Unit = {
        var internalState by remember { mutableStateOf("") }
        Box(
            modifier = Modifier.background(MqTheme.colors.background)
        )
        val screenState = AllAccountsScreenState(
            screenTitle = "All accounts",
            searchKeyWords = internalState,
            searchHint = "Search all favourites",
            searchHelpText = "Help text",
            pageState = AllAccountsScreenState.PageState.SearchResultState(
                getAccounts(),
                AllAccountsScreenState.PageState.SearchResultState.FooterState.ErrorFooter(
                    PaginationFooterState("Oh no, an error has occurred", "Tap to try again!")
                ),
            ),
        )
        MboAllAccountsScreen(
            screenState = screenState,
            onKeyWordsChanged = {
                internalState = it
            },
            onSearch = { _, _ -> },
            onClickBack = {},
            onScrollToBottom = {},
            onClickFooter = {},
            onClickRetry = {},
            onClickAccountItem = {}
        )
    }
}
