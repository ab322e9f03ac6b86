/*
 * Renders the view-only access message with ContactUsContent and picks the card type and secondary
 * action from the contact option. All three branches share the title, header, done label, primary
 * action and link action. They differ only in cardType and in which typed callback subAction
 * calls. The when is exhaustive over the sealed class, so adding an option forces a new branch.
 */
package au.com.valrevan.calrovio.view.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import contactus.ContactUsCardType
import contactus.ContactUsContent
import app.resources5.ResourceIds
import au.com.valrevan.R

/**
 * All callbacks default to no-ops, so callers pass only the ones they use; for a given option only
 * its matching typed callback can fire.
 */
@Composable
fun TaxDetailsViewOnlyAccessMessageUi(
    contactOption: ContactOption,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onLiveChatSelected: (ContactOption.LiveChat) -> Unit = {},
    onEmailUsSelected: (ContactOption.EmailUs) -> Unit = {},
    onContactUsSelected: (ContactOption.ContactUs2) -> Unit = {}
) {
    when (contactOption) {
        is ContactOption.LiveChat -> {
            // No cardType is passed here, so ContactUsContent's own default applies; subHeader is
            // empty in every branch.
            ContactUsContent(
                subHeader = "",
                title = stringResource(id = ResourceIds.viewOnlyAccessTitle),
                header = stringResource(id = ResourceIds.viewOnlyAccessMessage),
                primaryButtonLabel = stringResource(id = R.string.view_only_access_done),
                action = onPrimaryClick,
                subAction = { onLiveChatSelected(contactOption) },
                linkAction = onSecondaryClick
            )
        }
        is ContactOption.EmailUs -> {
            ContactUsContent(
                subHeader = "",
                title = stringResource(id = ResourceIds.viewOnlyAccessTitle),
                header = stringResource(id = ResourceIds.viewOnlyAccessMessage),
                primaryButtonLabel = stringResource(id = R.string.view_only_access_done),
                action = onPrimaryClick,
                cardType = ContactUsCardType.email,
                subAction = { onEmailUsSelected(contactOption) },
                linkAction = onSecondaryClick
            )
        }
        is ContactOption.ContactUs2 -> {
            ContactUsContent(
                subHeader = "",
                title = stringResource(id = ResourceIds.viewOnlyAccessTitle),
                header = stringResource(id = ResourceIds.viewOnlyAccessMessage),
                primaryButtonLabel = stringResource(id = R.string.view_only_access_done),
                action = onPrimaryClick,
                cardType = ContactUsCardType.helpCenter,
                subAction = { onContactUsSelected(contactOption) },
                linkAction = onSecondaryClick
            )
        }
    }
}
