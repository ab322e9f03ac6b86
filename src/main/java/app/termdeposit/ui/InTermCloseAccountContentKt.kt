/*
 * Lays out a scrolling term deposit close-account screen: optional caller slots around a heading,
 * then a card with account details, a divider and the nominated-account withdrawal instruction.
 * All text arrives as parameters or string resources, so the composable keeps no state beyond its
 * scroll position.
 */
package app.termdeposit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import designsystem.compose.AppDivider.divider
import androidx.compose.ui.draw.shadow as themeShadow
import app.ui.theme.AppTheme
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.R
import termdeposit.ui.TdInstructionAccountDetails
import termdeposit.ui.TdInstructionsContainerRow
import termdeposit.ui.TdPrimaryHeadingL
import termdeposit.ui.TdWithdrawFundsInstruction

@Composable
fun InTermCloseAccountContentUi(
    preHeading: @Composable () -> Unit = {},
    heading: String,
    postHeading: @Composable () -> Unit = {},
    accountName: String,
    bsbAccountNumber: String,
    maturityDate: String,
    nominatedAccount: NominatedBankAccountUiState
) {
    // verticalScroll comes before padding, so the scrollable area spans the full width while its
    // content is inset. spacedBy puts a screenPadding gap between each pair of emitted children.
    Column(
        modifier = Modifier
            .testTag("INSTRUCTIONS_SUBMIT_CONTENT")
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.screenPadding)
    ) {
        // The default empty slots emit no layout, so they add no extra gaps.
        preHeading()

        TdPrimaryHeadingL(text = heading)

        postHeading()

        // The shadow is applied first so it is drawn beneath the card's shaped background.
        Box(
            modifier = Modifier
                .themeShadow(AppTheme.shadows.card)
                .fillMaxWidth()
                .background(AppTheme.colors.cardBackground, AppTheme.shapes.card)
        ) {
            Column(
                modifier = Modifier.padding(horizontal = AppTheme.spacing.cardPadding)
            ) {
                // The accountNumber slot receives a formatted resource string built from
                // maturityDate rather than an account number.
                TdInstructionAccountDetails(
                    accountName = accountName,
                    bsbAccountNumber = bsbAccountNumber,
                    accountNumber = stringResource(id = R.string.close_td_account_balance, maturityDate)
                )

                divider()

                Spacer(Modifier.height(AppTheme.spacing.sectionSpacing))

                TdInstructionsContainerRow(
                    secondaryText = stringResource(id = R.string.account_icon),
                    primaryText = stringResource(id = R.string.td_tdi_heading_account)
                )

                TdWithdrawFundsInstruction(
                    nominatedAccount = nominatedAccount
                )

                Spacer(Modifier.height(AppTheme.spacing.cardPadding))
            }
        }

        // Together with the spacedBy gap above it, this leaves two screenPadding of space after
        // the card at the end of the scroll.
        Spacer(Modifier.height(AppTheme.spacing.screenPadding))
    }
}
