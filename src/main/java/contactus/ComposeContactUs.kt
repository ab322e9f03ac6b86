/*
 * Shows a full-screen contact-us message by passing its texts, icon and callbacks straight to
 * BasicFullScreenMessageUi, and may add one contact card inside that UI's content slot. Each
 * callback defaults to a no-op, so callers wire up only the buttons they need.
 */
package contactus

import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.DrawableIds
import theme.AppTheme

@Composable
fun ContactUsContent(
    modifier: Modifier = Modifier,
    title: String,
    showAppBar: Boolean =  true,
    iconId: Int? = DrawableIds.error,
    header: String,
    subHeader: String = "",
    primaryButtonLabel: String,
    secondaryLabel: String = "",
    showIcon: Boolean = true,
    cardType: ContactUsCardType = ContactUsCardType.chatWithUs,
    action: () -> Unit = {},
    subAction: () -> Unit = {},
    linkAction: () -> Unit = {},
    extraAction: () -> Unit = {},
) {
    // linkAction is bound to the secondary button and extraAction to back clicks, while showAppBar
    // decides whether the back button appears.
    BasicFullScreenMessageUi(
        modifier = modifier,
        title = title,
        showBackButton = showAppBar,
        iconResId = iconId,
        header = header,
        message =subHeader,
        primaryButtonLabel = primaryButtonLabel,
        onPrimaryButtonClick = action,
        secondaryButtonLabel = secondaryLabel,
        onSecondaryButtonClick = linkAction,
        onBackClick = extraAction
    ) {
        // showIcon controls the card, not the icon, because iconId is still passed above. A tap on
        // the card runs subAction.
        if(showIcon) {
            ComposeContactUsCard(
                modifier = z_2.n(Modifier, AppTheme.space.cardSpacing()) ,
                cardType = cardType,
                action = subAction
            )
        }
    }

}
