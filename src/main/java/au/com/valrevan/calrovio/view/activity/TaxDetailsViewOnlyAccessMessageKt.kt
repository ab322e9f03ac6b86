package au.com.valrevan.calrovio.view.activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import contactus.ContactUsCardType
import contactus.ContactUsContent
import app.resources5.ResourceIds

@Composable
fun TaxDetailsViewOnlyAccessMessageUi(
    contactOption: ContactOption,
    onPrimaryClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onLiveChatSelected: (ContactOption.LiveChat) -> Unit = {},
    onEmailUsSelected: (ContactOption.EmailUs) -> Unit = {},
    onContactUsSelected: (ContactOption.ContactUs2) -> Unit = {}
) {
    // Exhaustive over the sealed ContactOption. Every branch shows the same title and message;
    // only the card type and the secondary action differ. LiveChat keeps ContactUsContent's
    // default card type.
    when (contactOption) {
        is ContactOption.LiveChat -> {
            ContactUsContent(
                subtitle = "",
                title = stringResource(id = ResourceIds.viewOnlyAccessTitle),
                descriptionText = stringResource(id = ResourceIds.viewOnlyAccessMessage),
                onPrimaryButtonClick = onPrimaryClick,
                onSecondaryButtonClick = { onLiveChatSelected(contactOption) },
                onCloseButtonClick = onSecondaryClick
            )
        }
        is ContactOption.EmailUs -> {
            ContactUsContent(
                subtitle = "",
                title = stringResource(id = ResourceIds.viewOnlyAccessTitle),
                descriptionText = stringResource(id = ResourceIds.viewOnlyAccessMessage),
                onPrimaryButtonClick = onPrimaryClick,
                cardType = ContactUsCardType.Email,
                onSecondaryButtonClick = { onEmailUsSelected(contactOption) },
                onCloseButtonClick = onSecondaryClick
            )
        }
        is ContactOption.ContactUs2 -> {
            ContactUsContent(
                subtitle = "",
                title = stringResource(id = ResourceIds.viewOnlyAccessTitle),
                descriptionText = stringResource(id = ResourceIds.viewOnlyAccessMessage),
                onPrimaryButtonClick = onPrimaryClick,
                cardType = ContactUsCardType.Contact,
                onSecondaryButtonClick = { onContactUsSelected(contactOption) },
                onCloseButtonClick = onSecondaryClick
            )
        }
    }
}
