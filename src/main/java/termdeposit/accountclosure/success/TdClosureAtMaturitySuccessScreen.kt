/*
 * Full-screen success message for a term deposit set to close at maturity. The maturity date is
 * inserted into the message text, and the primary label is passed back on tap.
 */
package termdeposit.accountclosure.success

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.icons.IconResources
import app.resources5.ResourceIds
import contactus.BasicFullScreenMessageUi

@Composable
internal fun TdClosureAtMaturitySuccessScreen(
    maturityDate: String,
    onPrimaryClick: (analyticPageName: String) -> Unit,
) {
    // The empty handler swallows system back presses, so the primary button is the only exit.
    BackHandler { }

    // The label is resolved once, so the displayed text and the value passed to onPrimaryClick are
    // the same string.
    val primaryActionText = stringResource(ResourceIds.success_primary_action)

    BasicFullScreenMessageUi(
        header = stringResource(ResourceIds.td_closure_at_maturity_success_title),
        message = stringResource(ResourceIds.td_closure_at_maturity_success_message, maturityDate),
        title = "",
        showBackButton = false,
        iconResId = IconResources.successImage,
        primaryButtonLabel = primaryActionText,
        onPrimaryButtonClick = {
            onPrimaryClick(primaryActionText)
        },
    )
}
