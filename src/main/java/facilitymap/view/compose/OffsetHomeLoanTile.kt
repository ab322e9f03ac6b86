/*
 * Renders a rounded, elevated card for an offset home loan from a HomeLoanTileUiState, showing
 * each section only when its field is non-null or its flag is set. OffsetHomeLoanTile supplies the
 * Surface and hands the state and four callbacks to OffsetHomeLoanTileContent, which lays out the
 * header, balances, offset summary, linked offset accounts and total balance. Button taps go
 * through small helper functions that read the account id and call the callback only when that id
 * is non-null. The composables hold no state of their own, so what appears is decided entirely by
 * the state passed in.
 */
package facilitymap.view.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.ButtonLayout
import components.ButtonSize
import mqui.compose.ButtonVariant
import components.HelpText
import mqui.compose.HelpTextState
import components.PillButton
import components.SectionDivider
import facilitymap.R
import icons.TileIcons
import testing.TestTags
import testing.withTestTag
import theme.DesignTheme

/**
 * Entry point for the tile; it applies the card styling and forwards everything to the content
 * composable. Three of the callbacks share the type (String) -> Unit, so passing them in the wrong
 * positional order would still compile but wire taps to the wrong action.
 */
@Composable
fun OffsetHomeLoanTile(
    homeLoanTileUIState: HomeLoanTileUiState,
    onViewAccountTransactionsClick: (String) -> Unit,
    onJointAccountHolderClick: () -> Unit,
    onClickManageHomeLoan: (String) -> Unit,
    onClickViewExcessOffsetFunds: (String) -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = DesignTheme.colors.tileBackground,
        elevation = 4.dp,
        content = {
            OffsetHomeLoanTileContent(homeLoanTileUIState, onClickManageHomeLoan, onClickViewExcessOffsetFunds, onViewAccountTransactionsClick, onJointAccountHolderClick)
        }
    )
}

/**
 * Lays out the whole tile top to bottom, reading each optional field once into a local so the null
 * check smart-casts it to a non-null String for Text.
 */
@Composable
private fun OffsetHomeLoanTileContent(
    homeLoanTileUIState: HomeLoanTileUiState,
    onClickManageHomeLoan: (String) -> Unit,
    onClickViewExcessOffsetFunds: (String) -> Unit,
    onViewAccountTransactionsClick: (String) -> Unit,
    onJointAccountHolderClick: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The inner 16dp-padded column holds the loan summary; the sections after it sit in the
        // outer column and set their own horizontal padding.
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // The label takes weight 1 so the nickname badge is pushed to the end. With no label,
            // nothing claims the spare width and the badge sits at the start.
            Row(modifier = Modifier.fillMaxWidth()) {
                val accountLabel = homeLoanTileUIState.accountLabel
                if (accountLabel != null) {
                    Text(
                        text = accountLabel,
                        modifier = Modifier.weight(1.0f).padding(top = 4.dp, end = 24.dp),
                        color = DesignTheme.colors.textPrimary,
                        style = DesignTheme.typography.heading
                    )
                }
                val nickName = homeLoanTileUIState.nickName
                if (nickName != null) {
                    // Padding before clip keeps the 5dp vertical gap outside the rounded badge
                    // background, so only the text area is tinted.
                    Box(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(vertical = 5.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(DesignTheme.colors.badgeBackground)
                    ) {
                        Text(
                            text = nickName,
                            modifier = Modifier.padding(start = 8.dp, top = 2.dp, end = 8.dp, bottom = 2.dp),
                            color = DesignTheme.colors.textSecondary,
                            style = DesignTheme.typography.badge
                        )
                    }
                }
            }
            // accountNumber is only displayed; the click handlers use accountId instead.
            val accountNo = homeLoanTileUIState.accountNumber
            if (accountNo != null) {
                Text(
                    text = accountNo,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    color = DesignTheme.colors.textSecondary,
                    style = DesignTheme.typography.caption
                )
            }
            // Two weight-1 columns split the row in half: current balance on the left, available
            // balance end-aligned on the right. The labels are shown even when their amounts are
            // null.
            Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                Column(modifier = Modifier.weight(1.0f)) {
                    Text(
                        text = stringResource(R.string.current_balance_label),
                        modifier = Modifier.fillMaxWidth(),
                        color = DesignTheme.colors.textSecondary,
                        style = DesignTheme.typography.label
                    )
                    val currentBalance = homeLoanTileUIState.currentBalance
                    if (currentBalance != null) {
                        Text(
                            text = currentBalance,
                            modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                            color = DesignTheme.colors.textPrimary,
                            style = DesignTheme.typography.heading
                        )
                    }
                }
                Column(modifier = Modifier.weight(1.0f)) {
                    Text(
                        text = stringResource(R.string.available_balance_label),
                        modifier = Modifier.fillMaxWidth(),
                        color = DesignTheme.colors.textSecondary,
                        textAlign = TextAlign.End,
                        style = DesignTheme.typography.label
                    )
                    val available = homeLoanTileUIState.availableBalance
                    if (available != null) {
                        Text(
                            text = available,
                            modifier = Modifier.fillMaxWidth().padding(top = 5.dp),
                            color = DesignTheme.colors.textPrimary,
                            textAlign = TextAlign.End,
                            style = DesignTheme.typography.heading
                        )
                    }
                }
            }
            // The info text and its button appear together only when showExcessOffsetFunds is
            // true.
            if (homeLoanTileUIState.showExcessOffsetFunds) {
                HelpText(
                    Modifier.padding(top = DesignTheme.spacing.medium),
                    stringResource(R.string.excess_offset_funds_info),
                    HelpTextState.INFO
                )
                // align(Alignment.End) places the text button at the right edge of the padded
                // column.
                PillButton(
                    Modifier.padding(top = DesignTheme.spacing.small).align(Alignment.End),
                    ButtonLayout.FLUID,
                    ButtonSize.S,
                    stringResource(R.string.view_excess_offset_funds),
                    variant = ButtonVariant.TEXT
                ) {
                    invokeExcessOffsetFundsClick(homeLoanTileUIState, onClickViewExcessOffsetFunds)
                }
            }
            Divider(
                modifier = Modifier.padding(top = 26.dp, bottom = 26.dp),
                color = DesignTheme.colors.divider,
                thickness = 1.dp
            )
            // The offset summary heading is shown whatever the state of the fields below it.
            Text(
                text = stringResource(R.string.offset_summary_title),
                modifier = Modifier.fillMaxWidth(),
                color = DesignTheme.colors.textPrimary,
                style = DesignTheme.typography.heading
            )
            // The row is shown only when the limit label is present; the amount, used and
            // remaining values are passed through as given.
            val offsetLimitLabel = homeLoanTileUIState.offsetLimit
            if (offsetLimitLabel != null) {
                OffsetLimitRow(
                    offsetLimitLabel,
                    TileIcons.offsetLimitIcon,
                    homeLoanTileUIState.offsetLimitAmount,
                    homeLoanTileUIState.offsetLimitUsed,
                    homeLoanTileUIState.offsetLimitRemaining
                )
            }
            val offsetLimitHelpText = homeLoanTileUIState.offsetLimitHelpText
            if (offsetLimitHelpText != null) {
                LoanInfoItem(offsetLimitHelpText, TileIcons.offsetLimitHelpIcon)
            }
            val availableOffsetLabel = homeLoanTileUIState.availableOffsetLabel
            if (availableOffsetLabel != null) {
                // The available offset label and its help text share the same icon.
                LoanInfoItem(availableOffsetLabel, TileIcons.availableOffsetIcon)
            }
            val availableOffsetHelpText = homeLoanTileUIState.availableOffsetHelpText
            if (availableOffsetHelpText != null) {
                LoanInfoItem(availableOffsetHelpText, TileIcons.availableOffsetIcon)
            }
        }
        // Shown when any of the offset or balance details is missing
        if (!(homeLoanTileUIState.offsetLimit != null && homeLoanTileUIState.currentBalance != null && homeLoanTileUIState.availableBalance != null && homeLoanTileUIState.offsetLimitHelpText != null)) {
            // For example, a state with offsetLimit, currentBalance and availableBalance set but
            // offsetLimitHelpText null still shows this message. availableOffsetLabel and
            // availableOffsetHelpText are not part of the check.
            PartialErrorMessage()
        }
        // When showOffsetDetails is false, only the manage-home-loan button path in the else
        // branch is rendered. The offset accounts list and total balance are then skipped even if
        // present.
        if (homeLoanTileUIState.showOffsetDetails) {
            // With neither the accounts title nor any offset accounts, this falls back to the same
            // button layout as the else branch, including its divider above the button.
            if (!homeLoanTileUIState.showOffsetAccountsTitle && !homeLoanTileUIState.hasOffsetAccounts) {
                ShowAccountTransactionsButton(homeLoanTileUIState.accountId, homeLoanTileUIState.showManageHomeLoanButton, onClickManageHomeLoan)
            } else {
                // A Spacer with top padding and no size of its own gives an 8dp vertical gap.
                Spacer(modifier = Modifier.padding(top = 8.dp))
                if (homeLoanTileUIState.showManageHomeLoanButton) {
                    Column(modifier = Modifier.fillMaxWidth().padding(bottom = 32.dp)) {
                        // The test tag lets UI tests find this manage button. The button used in
                        // ShowAccountTransactionsButton carries no tag.
                        PillButton(
                            Modifier
                                .withTestTag(TestTags.bc_manage_HL_button)
                                .align(Alignment.End)
                                .padding(end = DesignTheme.spacing.medium),
                            ButtonLayout.FLUID,
                            ButtonSize.S,
                            stringResource(R.string.manage_home_loan),
                            variant = ButtonVariant.TEXT
                        ) {
                            invokeManageHomeLoanClick(homeLoanTileUIState, onClickManageHomeLoan)
                        }
                    }
                }
                // The title gets its own 16dp side padding because it sits outside the inner
                // padded column.
                if (homeLoanTileUIState.showOffsetAccountsTitle) {
                    Divider(
                        modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                        color = DesignTheme.colors.divider,
                        thickness = 1.dp
                    )
                    Text(
                        text = stringResource(R.string.offset_accounts_title),
                        modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp).fillMaxWidth(),
                        color = DesignTheme.colors.textPrimary,
                        style = DesignTheme.typography.heading
                    )
                }
            }
            // A null list renders nothing. An empty list still adds an empty padded column.
            val linkedAccountsList = homeLoanTileUIState.offsetAccounts
            if (linkedAccountsList != null) {
                Column(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 2.dp, end = 16.dp)) {
                    // Each account tile gets 16dp of space above and below, so adjacent tiles are
                    // 32dp apart, with a divider in between when one is drawn.
                    linkedAccountsList.forEachIndexed { index, linkedAccountUiState ->
                        Spacer(modifier = Modifier.height(16.dp))
                        OffsetAccountTile(
                            linkedAccountUiState,
                            onViewAccountTransactionsClick,
                            onJointAccountHolderClick
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Dividers go only between items: with 3 accounts, dividers follow index 0
                        // and 1 but not the last, index 2.
                        if (index < linkedAccountsList.size - 1) {
                            Divider(color = DesignTheme.colors.divider, thickness = 1.dp)
                        }
                    }
                }
            }
            // Both flags must be true. If totalBalance is null, the section divider is still drawn
            // without the tile below it.
            if (homeLoanTileUIState.hasOffsetAccounts && homeLoanTileUIState.showTotalBalance) {
                SectionDivider(
                    Modifier.padding(
                        start = DesignTheme.spacing.medium,
                        end = DesignTheme.spacing.medium,
                        bottom = DesignTheme.spacing.large
                    )
                )
                val totalBalance = homeLoanTileUIState.totalBalance
                if (totalBalance != null) {
                    TotalBalanceTile(totalBalance)
                }
            }
        } else {
            // Both callers pass onClickManageHomeLoan here, so a tap on this button reaches that
            // callback with the account id.
            ShowAccountTransactionsButton(homeLoanTileUIState.accountId, homeLoanTileUIState.showManageHomeLoanButton, onClickManageHomeLoan)
        }
    }
}

/**
 * A null accountId makes the tap do nothing rather than invoke the callback.
 */
private fun invokeExcessOffsetFundsClick(homeLoanTileUIState: HomeLoanTileUiState, onClickViewExcessOffsetFunds: (String) -> Unit) {
    val accountNo = homeLoanTileUIState.accountId
    if (accountNo != null) {
        onClickViewExcessOffsetFunds(accountNo)
    }
}

/**
 * Like the excess-funds handler, this sends accountId, not the displayed accountNumber, and does
 * nothing if it is null.
 */
private fun invokeManageHomeLoanClick(homeLoanTileUIState: HomeLoanTileUiState, onClickManageHomeLoan: (String) -> Unit) {
    val accountNo = homeLoanTileUIState.accountId
    if (accountNo != null) {
        onClickManageHomeLoan(accountNo)
    }
}

/**
 * Draws a divider and an end-aligned manage-home-loan text button when showButton is true.
 * Otherwise only the 8dp gap is emitted.
 */
@Composable
private fun ShowAccountTransactionsButton(
    accountId: String?,
    showButton: Boolean,
    onViewAccountTransactionsClick: (String) -> Unit
) {
    Spacer(modifier = Modifier.padding(top = 8.dp))
    if (showButton) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            Divider(
                modifier = Modifier.padding(bottom = 8.dp),
                color = DesignTheme.colors.divider,
                thickness = 1.dp
            )
            // The button shows the manage_home_loan string and hands the tap to
            // invokeAccountTransactionsClick with the id it was given.
            PillButton(
                Modifier.align(Alignment.End).padding(end = DesignTheme.spacing.medium),
                ButtonLayout.FLUID,
                ButtonSize.S,
                stringResource(R.string.manage_home_loan),
                variant = ButtonVariant.TEXT
            ) {
                invokeAccountTransactionsClick(accountId, onViewAccountTransactionsClick)
            }
        }
    }
}

/**
 * The nullable id is checked here so that callers can pass accountId straight from the state; the
 * callback runs only with a non-null value.
 */
private fun invokeAccountTransactionsClick(accountId: String?, onViewAccountTransactionsClick: (String) -> Unit) {
    if (accountId != null) {
        onViewAccountTransactionsClick(accountId);
    }
}
