package contactus

import androidx.compose.foundation.layout.z_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.DrawableIds
import theme.AppTheme

/**
 * Wraps the full-screen message and puts a contact card in its content slot. subAction goes only
 * to the card, and the other actions go to the message.
 */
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
    BasicFullScreenMessageUi.showFullScreenMessage(
        modifier = modifier,
        title = title,
        showAppBar = showAppBar,
        iconId = iconId,
        header = header,
        subHeader =subHeader,
        primaryButtonLabel = primaryButtonLabel,
        action = action,
        secondaryLabel = secondaryLabel,
        linkAction = linkAction,
        extraAction = extraAction
    ) {
        // When showIcon is false, no card is drawn, so cardType and subAction have no effect.
        if(showIcon) {
            composeContactUsCard(
                modifier = z_2.n(Modifier, AppTheme.space.cardSpacing()) ,
                contactUsType = cardType,
                subAction = subAction
            )
        }
    }

}
