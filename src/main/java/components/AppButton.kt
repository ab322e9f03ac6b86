package components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import mqui.compose.ButtonVariant
import mqui.compose.MqSpinner
import mqui.compose.WidthMode

/**
 * The design system's button under the name these files import: [label] in the given [variant]
 * and [size]. While [isLoading] a spinner stands in its place and it takes no clicks; otherwise it
 * is designsystem.compose.AppButton.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    size: ButtonSize = ButtonSize.L,
    label: String,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    isLoading: Boolean = false,
    contentDescription: String? = null,
    onClick: () -> Unit,
) {
    if (isLoading) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            MqSpinner()
        }
    } else {
        designsystem.compose.AppButton(
            modifier = modifier,
            widthMode = widthMode,
            size = size,
            label = label,
            variant = variant,
            contentDescription = contentDescription,
            onClick = onClick,
        )
    }
}

/**
 * The same button in the form the chat screens call it: [text] in [buttonVariant] and
 * [buttonSize], with [icon] shown when [hasIcon]. It is [mqui.compose.MqButton].
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    buttonSize: ButtonSize = ButtonSize.L,
    buttonVariant: ButtonVariant = ButtonVariant.PRIMARY,
    text: String,
    hasIcon: Boolean = false,
    @androidx.annotation.DrawableRes icon: Int? = null,
    onClick: () -> Unit,
) {
    mqui.compose.MqButton(
        modifier = modifier,
        widthMode = widthMode,
        size = buttonSize,
        text = text,
        variant = buttonVariant,
        icon = icon,
        showIcon = hasIcon && icon != null,
        onClick = onClick,
    )
}
