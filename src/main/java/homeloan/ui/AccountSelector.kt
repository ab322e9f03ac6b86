/*
 * Renders the rate review accounts screen from a RateReviewUiState. RateReviewAccountsUi picks
 * between a full-screen generic error and a Scaffold, and inside the Scaffold both ActionButtons
 * and RateReviewContent branch on the same state again. For Content, buildLazyColumn lays out a
 * header and a card of considered accounts. Only when any exist does it add a second heading and a
 * card of accounts not considered, and every account row is drawn by AccountItem. All callbacks
 * pass straight through to the app bar, the sticky buttons or the error screen.
 */
package homeloan.ui

import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import mqui.compose.Dimension
import designsystem.Divider
import mqui.compose.Emphasis
import mqui.compose.MqPill2.Pill
import components.StickyButtons
import mqui.compose.Tone
import homeloan.ui.RateReviewUiState.Models.AccountUiData
import resources.FeatureStringIds

@Composable
fun RateReviewAccountsUi(
    uiState: RateReviewUiState,
    onClickBack: () -> Unit,
    onClickCancel: () -> Unit,
    onClickNext: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickAccounts: () -> Unit
) {
    if (uiState is RateReviewUiState.Loading) {
        HomeLoanFullScreenGenericError(
            onClickTryAgain = onClickTryAgain,
            onClickAccounts = onClickAccounts,
            onClickBack = onClickBack
        )
    } else {
        // Reached for Empty and Content only. The Scaffold hands its inner padding to
        // RateReviewContent so the content is not drawn under the app bar or the sticky buttons.
        Scaffold(
            topBar = {
                TopBarBackButton(onClickBack)
            },
            bottomBar = {
                ActionButtons(uiState, onClickNext, onClickCancel)
            },
            backgroundColor = AppTheme.colors.screenBackground(),
            content = {
                RateReviewContent(uiState, it)
            }
        )
    }
}

@Composable
private fun TopBarBackButton(onClickBack: () -> Unit) {
    HomeLoanAppBar(
        title = stringResource(StringRes.rateReviewTitle),
        onBackClick = onClickBack
    )
}

@Composable
private fun ActionButtons(
    uiState: RateReviewUiState,
    onClickNext: () -> Unit,
    onClickCancel: () -> Unit
) {
    // Because Loading never reaches the Scaffold, the Next and Cancel buttons appear only for
    // Content.
    if (uiState != RateReviewUiState.Empty) {
        StickyButtons(
            primaryText = stringResource(id = StringRes.nextButton),
            onClickPrimary = onClickNext,
            secondaryText = stringResource(id = StringRes.cancelButton),
            onClickSecondary = onClickCancel
        )
    }
}

@Composable
private fun RateReviewContent(
    uiState: RateReviewUiState,
    contentPadding: PaddingValues
) {
    when (uiState) {
        is RateReviewUiState.Content -> {
            // The Scaffold padding goes on the modifier to keep clear of the bars. The list's own
            // contentPadding adds 24dp left and right and 32dp top and bottom inside the scroll
            // area. The test tag lets UI tests find the scrollable list.
            LazyColumn(
                modifier = Modifier
                    .padding(contentPadding)
                    .testTag("scrollable content"),
                contentPadding = PaddingValues(24.dp, 32.dp)
            ) {
                buildLazyColumn(
                    uiState = uiState
                )
            }
        }

        RateReviewUiState.Empty -> {
            HomeLoanFullScreenLoading(E.P0_2.b(Modifier.padding(contentPadding)))
        }

        // RateReviewAccountsUi never reaches this branch, because it handles Loading before
        // building the Scaffold.
        RateReviewUiState.Loading -> {
            /* Nothing on screen. */
        }
    }
}

/**
 * Item order is fixed: header, considered-accounts card, then the other-accounts heading and card.
 * The considered card is always added, so an empty list still yields an empty card. The other pair
 * is skipped entirely when its list is empty.
 */
private fun LazyListScope.buildLazyColumn(uiState: RateReviewUiState.Content) {
    item { RateReviewComposables.headerItem(this) }
    val accounts = uiState.data.accountsConsidered
    val otherAccounts = uiState.data.accountsNotConsidered
    item { AccountsSectionItem(accounts) }
    if (otherAccounts.isNotEmpty()) {
        item { RateReviewComposables.accountList(this) }
        item { OtherAccountsItem(otherAccounts) }
    }
}

/**
 * Lays out one account: the name on top, then a row with the account number and, when present, a
 * rate-type pill. Both cards use it.
 */
@Composable
private fun AccountItem(account: AccountUiData) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = account.name,
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.title()
        )
        Row(
            modifier = Modifier.padding(top = AppTheme.space.small()),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight with fill = false lets a long account number shrink and wrap instead of
            // pushing the pill out of the row, without stretching short numbers.
            Text(
                text = account.bsbAccountNumber,
                modifier = Modifier.weight(1F, fill = false),
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typography.body()
            )
            // The pill is left out when interestRateType is null, so the row then holds only the
            // account number.
            if (account.interestRateType != null) {
                Pill(
                    text = account.interestRateType,
                    modifier = Modifier.padding(start = AppTheme.space.extraSmall()),
                    dimension = Dimension.M,
                    emphasis = Emphasis.SUBTLE,
                    tone = Tone.INFO
                )
            }
        }
    }
}

@Composable
private fun AccountsSectionItem(
    accounts: List<AccountUiData>
) {
    Surface(
        shape = AppTheme.shape.card(),
        color = AppTheme.colors.surface(),
        elevation = 4.dp
    ) {
        AccountsColumnWithDividers(accounts)
    }
}

@Composable
private fun AccountsColumnWithDividers(
    accounts: List<AccountUiData>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.medium()),
        verticalArrangement = Arrangement.Top
    ) {
        accounts.forEachIndexed { index, account ->
            AccountItem(account)
            // Dividers go only between rows. Three accounts give dividers after indices 0 and 1,
            // and one account gives none.
            if (index != accounts.lastIndex) {
                Divider(
                    modifier = Modifier.padding(vertical = AppTheme.space.extraSmall())
                )
            }
        }
    }
}

@Composable
private fun OtherAccountsItem(
    accounts: List<AccountUiData>
) {
    // Uses the same card shape, colour and 4dp elevation as AccountsSectionItem, so both sections
    // look alike.
    Surface(
        shape = AppTheme.shape.card(),
        color = AppTheme.colors.surface(),
        elevation = 4.dp
    ) {
        OtherAccountsColumn(accounts)
    }
}

@Composable
private fun OtherAccountsColumn(
    accounts: List<AccountUiData>
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.medium()),
        verticalArrangement = Arrangement.Top
    ) {
        // Unlike the considered card, here a divider follows every account, including the last.
        // With two accounts there are two dividers, and the final one separates the list from the
        // note row below.
        for (account in accounts) {
            AccountItem(account)
            Divider(
                modifier = Modifier.padding(vertical = AppTheme.space.extraSmall())
            )
        }
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative
            // and read only the note text.
            Image(
                painter = painterResource(id = FeatureStringIds.otherAccountsIcon),
                contentDescription = null,
                modifier = Modifier.padding(end = AppTheme.space.small())
            )

            Text(
                text = stringResource(id = StringRes.otherAccountsNote),
                color = AppTheme.colors.textSecondary(),
                style = AppTheme.typography.body()
            )
        }
    }
}
