/*
 * Provides composable lambdas for lazy-list rows and one full-screen body. The four public
 * properties wrap private LazyItemScope extension functions, so callers can pass them directly as
 * item content. Each of these reads its spacing, typography and colours from MqTheme. Two draw a
 * fixed-height spacer, one draws a spinner-and-label row, and one draws a spacer padded for the
 * navigation bar. The private screenContent lambda draws a cropped background image and overlays
 * MboTransactionListScreen with a fixed state: not loading, not in selection mode, no items and a
 * NoTransactions error.
 */
package au.com.valrevan.mbo.accounts.ui.screen

import accounts.ui.ListStrings
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources3.Drawables
import app.ui.theme.MqTheme
import app.ui.compose.LoadingSpinner as MqMediaSpinner

/**
 * A singleton object, so every property below is created once when the object is first used and is
 * shared by all callers.
 */
internal object MboTransactionListComposables {

    /**
     * Each lambda is stored as a val, so the same instance is handed to every lazy-list item call
     * instead of a new lambda being built at each call site.
     */
    val emptyTopDivider: @Composable LazyItemScope.() -> Unit = { emptyTopDividerContent() }
    val bottomDivider: @Composable LazyItemScope.() -> Unit = { bottomDividerContent() }
    val balanceHeaderItem: @Composable (LazyItemScope.() -> Unit) = { balanceHeaderContent() }
    val transactionListItem: @Composable (LazyItemScope.() -> Unit) = { transactionListContent() }

    private val screenContent: @Composable () -> Unit = { screenContentBody() }

    @Composable
    private fun LazyItemScope.emptyTopDividerContent() {
        // Uses the theme's list vertical spacing, the same value bottomDividerContent uses, so the
        // top and bottom gaps always match.
        Spacer(Modifier.height(MqTheme.space.listVerticalSpacing))
    }

    @Composable
    private fun LazyItemScope.bottomDividerContent() {
        Spacer(Modifier.height(MqTheme.space.listVerticalSpacing))
    }

    @Composable
    private fun LazyItemScope.balanceHeaderContent() {
        // Spinner followed by a label, centred vertically across the full width
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spinner has padding on its start side only, so the gap between it and the label
            // comes from the label's own padding on all sides.
            MqMediaSpinner(
                Modifier.padding(start = MqTheme.space.itemPadding).size(MqTheme.space.iconSize)
            )
            Text(
                text = stringResource(ListStrings.balanceHeader),
                style = MqTheme.typography.body,
                color = MqTheme.colors.text,
                modifier = Modifier.padding(MqTheme.space.itemPadding),
            )
        }
    }

    @Composable
    private fun LazyItemScope.transactionListContent() {
        Spacer(
            Modifier.height(MqTheme.space.bottomSpacing).windowInsetsPadding(WindowInsets.navigationBars)
        )
    }

    @Composable
    private fun screenContentBody() {
        Box {
            // This is drawn first inside the Box, so the screen composed after it sits on top.
            // Crop scales the image to cover the full width and height and trims any overflow
            // instead of letterboxing it.
            Image(
                painter = painterResource(Drawables.background),
                contentDescription = "background",
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                contentScale = ContentScale.Crop,
            )

            // This state is not remembered, so it is rebuilt on every recomposition of this body.
            // Omitted fields take their defaults, such as the empty transaction list.
            val state = MboTransactionListScreenState(
                title = "Transaction List",
                available = "$100,000.00",
                balance = "$100,000.00",
                isLoading = false,
                isForceRefresh = false,
                isInSelectionMode = false,
                isTransactable = false,
                footerState = null,
                bottomSheetState = sampleScreenState(),
                errorState = MboTransactionListScreenState.ErrorState.NoTransactions(
                    title = "No Transactions",
                    description = "There are no transactions available for this account.",
                ),
            )

            // The four nullable item callbacks are null, and the refresh, scroll and back
            // callbacks are empty lambdas, so none of these actions has a handler here.
            MboTransactionListScreen(
                screenState = state,
                onItemClick = null,
                onUplift = null,
                onIconClick = null,
                onAttachmentClick = null,
                onForceRefresh = {},
                onScrollToBottom = {},
                onClickBack = {},
            )
        }
    }
}
