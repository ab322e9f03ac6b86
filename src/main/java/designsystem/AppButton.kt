package designsystem

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.MqSpinner
import mqui.compose.WidthMode

/**
 * The design system's button in the form these screens call it: [text] in the given
 * [buttonVariant], with [trailingIcon] after the text when [showTrailingIcon]. While [isLoading]
 * a spinner stands in its place and it takes no clicks.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    size: AvatarSize2,
    text: String,
    buttonVariant: ButtonVariant = ButtonVariant.PRIMARY,
    isLoading: Boolean = false,
    showTrailingIcon: Boolean = false,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit,
) {
    if (isLoading) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            MqSpinner()
        }
    } else {
        MqButton(
            modifier = modifier,
            widthMode = widthMode,
            size = size,
            text = text,
            variant = buttonVariant,
            icon = if (showTrailingIcon) trailingIcon else null,
            iconAtEnd = showTrailingIcon,
            onClick = onClick,
        )
    }
}
