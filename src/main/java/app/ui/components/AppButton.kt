package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode

/** The design system's button, under the package these screens import it from. */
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
    designsystem.compose.AppButton(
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
