package link

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import designsystem.compose.AppButton
import icons.IconResources
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode

/**
 * A link that leaves the screen, in the form the contact cards call it: [title] as a text button,
 * with the external-link icon after it when [showExitIcon]; a click calls [onLinkClicked]. It has
 * the look of oneui.compose.link.ComposeExternalLink.
 */
@Composable
fun composeExternalLink(
    modifier: Modifier = Modifier,
    title: String,
    showExitIcon: Boolean = true,
    onLinkClicked: () -> Unit,
) {
    AppButton(
        modifier = modifier.testTag(title),
        widthMode = WidthMode.FLUID,
        size = AvatarSize2.S,
        label = title,
        variant = ButtonVariant.TEXT,
        showIcon = showExitIcon,
        icon = IconResources.externalLink,
        iconAtEnd = true,
        onClick = onLinkClicked,
    )
}
