package mqui.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import res.FeatureStringIds

/**
 * The sticky bar with one primary button, in the form the TPA landing screen calls it: [text] on
 * the button, an optional leading [iconRes], and the navigation bar's inset below when
 * [withNavigationBarsPadding]. It is [stickyButton] with only its primary button.
 */
@Composable
fun MqStickyButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTag: String = StickyButtonVariant.PRIMARY.testTag,
    withNavigationBarsPadding: Boolean = true,
    @DrawableRes iconRes: Int? = null,
) {
    stickyButton(
        modifier = modifier,
        isNavigationBarsPaddingRequired = withNavigationBarsPadding,
        primaryLabel = text,
        isPrimaryEnabled = enabled,
        primaryButtonOnClick = onClick,
        primaryTestTag = testTag,
        showPrimaryButtonLeadingIcon = iconRes != null,
        primaryLeadingIconId = iconRes ?: FeatureStringIds.defaultIcon,
    )
}
