/*
 * Shows the pending screen after a withdraw-and-close instruction in the grace period, with the
 * system back press blocked. The header and message text come from fixed resources rather than
 * from uiState, while the primary button label depends on isPending. Layout is delegated to
 * GraceInstructionPendingUi, whose trailing content shows the nominated account from uiState
 * followed by medium spacing.
 */
package withdraw

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import app.ui.theme.MqTheme
import termdeposit.ui.CustomerSearchUiState
import termdeposit.ui.GraceInstructionPendingUi
import termdeposit.ui.InstructionPendingUiState
import termdeposit.ui.TdWithdrawFundsInstruction

@Composable
fun TdWithdrawAndClosePendingScreen(
    uiState: InstructionPendingUiState,
    onPrimaryClick: (String) -> Unit,
    isPending: Boolean,
    onSecondaryClick: (() -> Unit)? = null,
) {
    BackHandler {
        //Disabled back button, DON'T REMOVE
    }
    val titleRes = stringResource(CustomerSearchUiState.title)
    val messageRes = stringResource(CustomerSearchUiState.message)
    // When isPending is true the pending label is used; when it is false the shared close label
    // from ResourceIds is used.
    val buttonText: String = if (isPending) {
        stringResource(CustomerSearchUiState.pendingButton)
    } else {
        stringResource(ResourceIds.closeButton)
    }
    // The primary button is always enabled, and onSecondaryClick stays null unless the caller
    // provides one.
    GraceInstructionPendingUi(
        uiState = uiState,
        pageHeader = titleRes,
        requestedMessage = messageRes,
        primaryLabel = buttonText,
        onPrimaryClick = onPrimaryClick,
        isPrimaryEnabled = true,
        onSecondaryClick = onSecondaryClick
    ) {
        val nominatedAccount1 = uiState.nominatedAccountState
        TdWithdrawFundsInstruction(
            modifier = Modifier.padding(horizontal = MqTheme.space.medium),
            nominatedAccount = nominatedAccount1,
            bodyText = ""
        )
        Spacer(modifier = Modifier.height(MqTheme.space.medium))
    }
}
