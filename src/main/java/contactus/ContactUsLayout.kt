package contactus

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.AppTheme
import ui.compose.stickyButton

/**
 * A contact-us screen: a top bar with [title] and a back arrow, the [contactTitle] heading (read
 * out under the [viewDataImageIcon] description) with [contactUsSubTitle] below it when
 * [showContactUsSubtitle], a card for [contactCardType] headed [contactChatTitle] whose link starts
 * the chat, and a close button at the bottom. [showChatWithUsBullets] is taken for the chat card's
 * bullet points, whose texts no resource holds, so none are drawn.
 */
@Composable
fun ContactUsLayout(
    title: String,
    showContactUsSubtitle: Boolean,
    viewDataImageIcon: Int,
    contactTitle: String,
    contactUsSubTitle: String,
    contactCardType: ContactUsCardType,
    contactChatTitle: String,
    showChatWithUsBullets: Boolean,
    onBackClicked: () -> Unit,
    onStartChatClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    val iconDescription = stringResource(viewDataImageIcon)
    BasicComposableContactUs(
        appBar = { FullScreenMessageTopAppBar(title, true, onBackClicked) },
        header = {
            Text(
                text = contactTitle,
                modifier = Modifier.fillMaxWidth().semantics { contentDescription = iconDescription },
                color = AppTheme.colors.text,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
        },
        message = if (showContactUsSubtitle) contactUsSubTitle else "",
        buttons = {
            stickyButton(
                enabled = true,
                primaryButtonLabel = stringResource(au.com.valrevan.R.string.generic_error_close),
                onClick = onCloseClicked
            )
        },
    ) {
        ComposeContactUsCard(
            modifier = Modifier.padding(top = AppTheme.space.medium),
            iconRes = contactCardType.iconId,
            title = contactChatTitle,
            subTitle = contactCardType.subTitle(),
        ) {
            TextButton(onClick = onStartChatClicked) {
                Text(text = contactCardType.linkText(), color = AppTheme.colors.primary)
            }
        }
    }
}
