/*
 * Renders the rate review success screen from a RateReviewSuccessUiState. Loading replaces the
 * whole screen with a full-screen generic error wired to the try-again, accounts and close
 * callbacks. Every other variant gets a Scaffold with an app bar, a bottom bar and a body. In the
 * body, Empty shows a full-screen loading indicator. Content builds a lazy list with a header,
 * then, only when there are accounts, a subtitle and one elevated card listing every account
 * separated by dividers.
 */
package homeloan.ui

import E.P0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqDivider2
import mqui.compose.MqPill2
import mqui.compose.Tone
import mqui.compose.stickyButton

@Composable
fun RateReviewSuccessUi(
    uiState: RateReviewSuccessUiState,
    onClickBack: () -> Unit,
    onClickClose: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickAccounts: () -> Unit,
) {
    // Checked before the Scaffold, so Loading never reaches actionBarContent or scrollableContent.
    if (uiState is RateReviewSuccessUiState.Loading) {
        HomeLoanFullScreenGenericError(
            onClickTryAgain,
            onClickAccounts,
            onClickClose,
        )
    } else {
        Scaffold(
            topBar = { topBarContent(onClickBack = onClickBack) },
            bottomBar = { actionBarContent(uiState, onClickClose) },
            backgroundColor = MqTheme.colors.background,
        ) { contentPadding ->
            scrollableContent(uiState, contentPadding)
        }
    }
}

@Composable
private fun topBarContent(onClickBack: () -> Unit) {
    HomeLoanAppBar(
        title = stringResource(StringRes.rate_review_success_title),
        onBackClick = onClickBack,
    )
}

@Composable
private fun actionBarContent(
    uiState: RateReviewSuccessUiState,
    onClickClose: () -> Unit,
) {
    // Returning early leaves the bottom bar blank for Empty. Only Content gets the sticky close
    // button, because Loading is handled by the caller.
    if (uiState is RateReviewSuccessUiState.Empty) return
    stickyButton(
        text = stringResource(StringRes.rate_review_success_close),
        onPrimaryClick = onClickClose,
    )
}

@Composable
private fun scrollableContent(
    uiState: RateReviewSuccessUiState,
    contentPadding: PaddingValues,
) {
    when (uiState) {
        is RateReviewSuccessUiState.Content -> {
            // The Scaffold's padding keeps the list clear of the top and bottom bars. The separate
            // 24dp contentPadding adds an inner inset that scrolls along with the items.
            LazyColumn(
                modifier = Modifier
                    .padding(contentPadding)
                    .testTag("scrollable content"),
                contentPadding = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 24.dp,
                ),
            ) {
                buildAccountList(uiState)
            }
        }
        is RateReviewSuccessUiState.Loading -> {}
        is RateReviewSuccessUiState.Empty -> {
            HomeLoanFullScreenLoading(
                P0_2.b(Modifier.padding(contentPadding)),
            )
        }
    }
}

private fun LazyListScope.buildAccountList(uiState: RateReviewSuccessUiState.Content) {
    item(content = RateReviewSuccessSingletons.headerLambda)
    // With no accounts only the header item is added. The subtitle and the card are skipped, so no
    // empty card is drawn.
    if (uiState.accounts.isNotEmpty()) {
        item(content = RateReviewSuccessSingletons.subtitleLambda)
        // All accounts share one lazy item, so the card is composed as a single unit rather than
        // one item per account.
        item { accountListItem(uiState) }
    }
}

@Composable
private fun accountListItem(uiState: RateReviewSuccessUiState.Content) {
    Surface(
        shape = MqTheme.shape.medium,
        color = MqTheme.colors.surface,
        elevation = 4.dp,
    ) {
        accountItemsColumn(uiState)
    }
}

@Composable
private fun accountItemsColumn(uiState: RateReviewSuccessUiState.Content) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(MqTheme.space.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for ((index, account) in uiState.accounts.withIndex()) {
            AccountItem(account)
            // Dividers go only between rows. For three accounts (lastIndex 2), dividers follow
            // indices 0 and 1, giving two. A single account gets none.
            if (index != uiState.accounts.lastIndex) {
                MqDivider2.divider(
                    modifier = Modifier.padding(
                        vertical = MqTheme.space.small,
                    ),
                )
            }
        }
    }
}

@Composable
private fun AccountItem(
    account: RateReviewSuccessUiState.Models.AccountUiData,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = account.name,
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.body,
        )
        Row(
            modifier = Modifier.padding(top = MqTheme.space.xSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = account.bsbAccountNumber,
                modifier = Modifier.weight(1f, fill = false),
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.caption,
            )
            // The pill is drawn only when the account has a rate type. Otherwise the row holds
            // just the number.
            account.interestRateType?.let { interestRateType ->
                MqPill2.Pill(
                    text = interestRateType,
                    modifier = Modifier.padding(
                        start = MqTheme.space.small,
                    ),
                    size = Dimension.M,
                    emphasis = Emphasis.SUBTLE,
                    tone = Tone.INFO,
                )
            }
        }
    }
}
