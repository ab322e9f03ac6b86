/*
 * Success screen for closing a term deposit during its grace period. It fills the shared
 * pending-instruction layout with a title, message and primary label. Its extra content shows the
 * selected payment method label and the nominated account from the same uiState, followed by
 * section spacing. System back presses are swallowed, as on the at-maturity screen.
 */
package termdeposit.accountclosure.success

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import termdeposit.ui.GraceInstructionPendingUi
import termdeposit.ui.InstructionPendingUiState
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.TdInstructionPaymentMethod
import termdeposit.ui.TermDepositStrings
import app.ui.theme.MqTheme

@Composable
internal fun TdClosureInGraceSuccessScreen(
    uiState: InstructionPendingUiState,
    onPrimaryClick: (analyticsData: String) -> Unit,

) {
    BackHandler { }

    val title = stringResource(TermDepositStrings.td_closure_in_grace_success_title)
    val message = stringResource(TermDepositStrings.td_closure_in_grace_success_message)
    // This reuses the same primary action string as the at-maturity screen.
    val primaryActionText = stringResource(ResourceIds.success_primary_action)

    // The trailing lambda supplies the body for this screen, and GraceInstructionPendingUi decides
    // where it is placed.
    GraceInstructionPendingUi(
        uiState = uiState,
        pageHeader = title,
        requestedMessage = message,
        primaryLabel = primaryActionText,
        onPrimaryClick = onPrimaryClick,
    ) {
        // Only the method's display label is passed down, not the method itself.
        val paymentMethod = uiState.selectedPaymentMethod.label
        val nominatedAccountState = uiState.nominatedAccountState

        CloseTdAtGraceSuccessContent(
            modifier = Modifier.padding(horizontal = MqTheme.space.horizontalPadding),
            paymentMethodName = paymentMethod,
            account = nominatedAccountState
        )
        // The spacer keeps section spacing below the payment block.
        Spacer(modifier = Modifier.height(MqTheme.space.sectionSpacing))
    }
}

/**
 * Puts the payment method block in a Column aligned top and start. The caller's modifier comes
 * first and the test tag is added after it. Callers may override the default tag.
 */
@Composable
private fun CloseTdAtGraceSuccessContent(
    modifier: Modifier = Modifier,
    paymentMethodName: String,
    account: NominatedBankAccountUiState,
    testTag: String = "CLOSE_TD_SUCCESS_CONTENT",
) {
    Column(
        modifier = modifier.testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This fixed inner tag lets tests find the payment block apart from the outer column tag.
        TdInstructionPaymentMethod(
            header = stringResource(id = TermDepositStrings.instruction_payment_method_title),
            bodyText = paymentMethodName,
            nominatedAccount = account,
            tag = "INSTRUCTION_PAYMENT_METHOD"
        )
    }
}
