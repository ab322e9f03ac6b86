package designsystem.compose

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.ComposeElementType
import com.meltatec.client.android.sdk.uiFrameworks.jetpackcompose.core.bcTracker

/**
 * The design system's button under the name these screens use: it is the [MqButton] composable,
 * with the same look for each [variant], [widthMode] and [size].
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    size: ButtonSize = ButtonSize.L,
    text: String? = null,
    label: String? = null,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    enabled: Boolean = true,
    @DrawableRes icon: Int? = null,
    iconAtEnd: Boolean = false,
    iconContentDescription: String? = null,
    contentDescription: String? = null,
    testTag: String? = null,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = modifier,
        widthMode = widthMode,
        size = size,
        text = text,
        label = label,
        variant = variant,
        enabled = enabled,
        icon = icon,
        iconAtEnd = iconAtEnd,
        iconContentDescription = iconContentDescription,
        contentDescription = contentDescription,
        testTag = testTag,
        onClick = onClick,
    )
}

/** The same button where callers give the size as an [AvatarSize2], which has the button's S and L. */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    size: mqui.compose.AvatarSize2,
    text: String? = null,
    label: String? = null,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    enabled: Boolean = true,
    showIcon: Boolean = true,
    @DrawableRes icon: Int? = null,
    iconAtEnd: Boolean = false,
    iconContentDescription: String? = null,
    contentDescription: String? = null,
    testTag: String? = null,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = modifier,
        widthMode = widthMode,
        size = size,
        text = text,
        label = label,
        variant = variant,
        enabled = enabled,
        icon = icon.takeIf { showIcon },
        iconAtEnd = iconAtEnd,
        iconContentDescription = iconContentDescription,
        contentDescription = contentDescription,
        testTag = testTag,
        onClick = onClick,
    )
}

/**
 * The button in its priority form: with [isIconOnly] it is the design system's icon-only button
 * ([MqButtonIcon], small for [ButtonSize.S]); otherwise a text button whose variant follows
 * [priority].
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.L,
    priority: mqui.compose.ButtonPriority,
    isIconOnly: Boolean,
    label: String? = null,
    @DrawableRes icon: Int? = null,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    if (isIconOnly && icon != null) {
        mqui.compose.MqButtonIcon(
            modifier = modifier,
            size = if (size == ButtonSize.S) mqui.compose.IconSize.S else mqui.compose.IconSize.L,
            priority = priority,
            icon = icon,
            contentDescription = contentDescription,
            onClick = onClick,
        )
    } else {
        AppButton(
            modifier = modifier,
            size = size,
            label = label,
            variant = if (priority == mqui.compose.ButtonPriority.PRIMARY) ButtonVariant.PRIMARY else ButtonVariant.SECONDARY,
            icon = icon,
            contentDescription = contentDescription,
            onClick = onClick,
        )
    }
}

/**
 * The same button where callers give its label as [content] and its icon as [iconRes]; with
 * [isTrackingEnabled] the button is also registered with the MeltaTec tracker under its label.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    size: ButtonSize = ButtonSize.L,
    buttonVariant: ButtonVariant = ButtonVariant.PRIMARY,
    content: String,
    isTrackingEnabled: Boolean = false,
    @DrawableRes iconRes: Int? = null,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = if (isTrackingEnabled) {
            modifier.bcTracker(ComposeElementType.Button, content)
        } else {
            modifier
        },
        widthMode = widthMode,
        size = size,
        text = content,
        variant = buttonVariant,
        icon = iconRes,
        onClick = onClick,
    )
}
