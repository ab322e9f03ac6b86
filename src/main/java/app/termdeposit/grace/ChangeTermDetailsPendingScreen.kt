/*
 * Shows the screen for a pending change to term deposit term details, built on the shared
 * grace-period pending layout. The primary button uses the view-account label when
 * useAlternateLabel is set and the change-term-details label otherwise. The clicked value is
 * forwarded to onPrimaryClick, and onBackClick drives the secondary action. The body summarises
 * the selected rollover term, payment frequency, payment method and nominated account taken from
 * uiState.
 */
package app.termdeposit.grace

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import app.ui.theme.AppTheme
import termdeposit.ui.GraceInstructionPendingUi
import termdeposit.ui.InstructionPendingUiState
import termdeposit.ui.TdReinvestmentInstruction
import termdeposit.ui.TermDepositUiState

@Composable
fun ChangeTermDetailsPendingScreen(
    uiState: InstructionPendingUiState,
    onPrimaryClick: (String) -> Unit,
    useAlternateLabel: Boolean,
    onBackClick: (() -> Unit)? = null
) {
    // System back presses do nothing on this screen
    BackHandler {}
    // useAlternateLabel is passed by position among named arguments, which Kotlin accepts only
    // while it sits in its own parameter slot.
    GraceInstructionPendingUi(
        uiState = uiState,
        pageHeader = stringResource(TermDepositUiState.txt_change_term_detail_pending_title),
        requestedMessage = stringResource(TermDepositUiState.txt_change_term_detail_pending_subtitle),
        primaryLabel = if (useAlternateLabel) stringResource(TermDepositUiState.txt_v2_View_account) else stringResource(
            ResourceIds.txt_Change_your_term_details
        ),
        onPrimaryClick = onPrimaryClick,
        useAlternateLabel,
        onSecondaryClick = onBackClick
    ) {
        // apply lets the selected values be read straight off uiState inside the content slot.
        uiState.apply {
            TdReinvestmentInstruction(
                modifier = Modifier.padding(horizontal = AppTheme.space.horizontalPadding),
                termText = selectedRollOverTerm.label,
                termHeaderText = stringResource(ResourceIds.rollover_term_title),
                frequencyText = selectedFrequency.label,
                frequencyHeaderText = stringResource(ResourceIds.frequency_title),
                paymentMethodText = selectedPaymentMethod.label,
                nominatedAccount = nominatedAccountState
            )
            // Leaves vertical space below the instruction summary.
            Spacer(Modifier.height(AppTheme.space.verticalSpacing))
        }
    }
}
