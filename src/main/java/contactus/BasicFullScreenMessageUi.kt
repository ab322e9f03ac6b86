package contactus

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import E.P0_2
import ui.compose.stickyButton

/**
 * Message UI when an error or message is displayed in the full screen mode.
 *
 * @param modifier Modifier for the UI displayed in the full screen mode.
 * @param title Label to display in the [TopAppBar].
 * @param showBackButton Whether to show the 'Back' button in the [TopAppBar] or not.
 * @param iconResId Resource ID of the icon to be shown in the body.
 * @param header [String] which is to be displayed below the icon.
 * @param message [String] which is to be displayed as the message.
 * @param primaryButtonLabel [String] which is to be displayed as label for the primary button.
 * @param secondaryButtonLabel [String] which is to be displayed as label for the secondary button.
 * @param onPrimaryButtonClick Callback for when the primary button is clicked.
 * @param onSecondaryButtonClick Callback for when the secondary button is clicked.
 * @param onBackClick Callback for when 'Back' button icon in the [TopAppBar] is clicked.
 * @param content Composable content which is to be displayed along with the message.
 */
@Composable
fun BasicFullScreenMessageUi(
    modifier: Modifier = Modifier,
    title: String,
    showBackButton: Boolean = true,
    @DrawableRes iconResId: Int?,
    header: String,
    message: String,
    primaryButtonLabel: String,
    secondaryButtonLabel: String = "",
    onBackClick: () -> Unit = {},
    onPrimaryButtonClick: () -> Unit = onBackClick,
    onSecondaryButtonClick: () -> Unit = {},
    content: @Composable () -> Unit = {}
) {
    // Message and content are passed by position between named arguments, which Kotlin allows only
    // while they stay in their declared slots. A caller that sets only onBackClick gets the same
    // action on the primary button, because onPrimaryButtonClick defaults to it.
    BasicComposableContactUs(
        modifier = modifier,
        appBar = {
            FullScreenMessageTopAppBar(title, showBackButton, onBackClick)
        },
        header = {
            BasicFullScreenMessageFragmentContent(iconResId, header)
        },
        message,
        buttons = {
            stickyButton(
                enabled = true,
                primaryButtonLabel = primaryButtonLabel,
                onClick = onPrimaryButtonClick,
                secondaryButtonLabel = secondaryButtonLabel,
                secondaryButtonOnClick = onSecondaryButtonClick
            )
        },
        content
    )
}

/**
 * Builds a top app bar to be displayed when an error or message is displayed in the full screen mode.
 *
 * @param title Label to display.
 * @param showBackButton Whether to show the 'Back' button or not.
 * @param onBackClick Callback for when the 'Back' button icon is clicked.
 */
@Composable
fun FullScreenMessageTopAppBar(
    title: String,
    showBackButton: Boolean = true,
    onBackClick: () -> Unit = {}
) {
    TopAppBar(
        modifier = P0_2.c(Modifier),
        backgroundColor = AppTheme.colors.surface,
        elevation = 0.dp,
        content = {
            if (showBackButton) {
                // The back button is left out when showBackButton is false. The title's weight
                // then spreads it across the whole row, so its centre moves depending on that
                // flag.
                IconButton(onClick = onBackClick) {
                    // With a null contentDescription, accessibility services get no label for the
                    // icon.
                    Icon(Icons.Filled.ArrowBackIos, contentDescription = null)
                }
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.text,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title
            )
            Spacer(Modifier.height(48.dp))
        }
    )
}

// Optional icon followed by the header text, shown only when the header is not blank.
@Composable
private fun BasicFullScreenMessageFragmentContent(iconResId: Int?, header: String) {
    // A null iconResId shows no image, but the header text still renders.
    iconResId?.let {
        Image(
            painterResource(it),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = AppTheme.space.medium)
        )
    }
    // An empty or whitespace-only header drops both the gap and the text, so nothing follows the
    // icon.
    if (header.isNotBlank()) {
        // This gap comes before the header even when there is no icon above it.
        Spacer(Modifier.padding(top = AppTheme.space.medium))
        Text(
            header,
            modifier = Modifier.padding(horizontal = AppTheme.space.medium),
            color = AppTheme.colors.text,
            style = AppTheme.typography.heading
        )
    }
}
