/*
 * Composable info alerts for term deposit screens, each rendering AppAlert with AlertType.INFO and
 * text resolved from CustomerSearchUiState resource ids. The interest rate banner adds a
 * dismissible action with a link icon, and the cut-off banner inserts the given time into its
 * message.
 */
package termdeposit.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import mqui.unapproved.compose.AlertType
import designsystem.unapproved.compose.AppAlert
import icons.IconResources

@Composable
internal fun HasExistingMaturityPeriodInstructionBanner() {
    AppAlert(
        alertType = AlertType.INFO,
        title = stringResource(CustomerSearchUiState.existingMaturityInstructionTitle),
        message = stringResource(CustomerSearchUiState.existingMaturityInstructionMessage),
    )
}

/**
 * When onClick is null, the action lambda still runs but does nothing, because it only invokes
 * onClick when one is set.
 */
@Composable
internal fun IndicativeInterestRateBanner(onClick: (() -> Unit)? = null) {
    AppAlert(
        alertType = AlertType.INFO,
        title = stringResource(CustomerSearchUiState.indicativeInterestRateTitle),
        message = stringResource(CustomerSearchUiState.indicativeInterestRateMessage),
        actionText = stringResource(CustomerSearchUiState.indicativeInterestRateAction),
        icon = IconResources.linkIcon,
        isDismissible = true,
        action = { onClick?.invoke() },
    )
}

/**
 * submitCutOffTime is passed as the format argument of the string resource, so it appears exactly
 * as the caller formatted it.
 */
@Composable
internal fun TdInstructionsSubmitCutOffBanner(submitCutOffTime: String) {
    AppAlert(
        alertType = AlertType.INFO,
        message = stringResource(CustomerSearchUiState.submitCutOffMessage, submitCutOffTime),
    )
}
