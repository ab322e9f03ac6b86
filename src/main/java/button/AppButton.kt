package button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode

/**
 * The design system's button ([MqButton]) in the form the card screens call it: [size] is how the
 * button takes its width and [buttonSize] its height; the [icon] shows only with [showIcon], and
 * [loading] puts a spinner in place of the label.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    size: WidthMode = WidthMode.FULL,
    buttonSize: ButtonSize = ButtonSize.L,
    text: String,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    enabled: Boolean = true,
    loading: Boolean = false,
    showIcon: Boolean = false,
    @DrawableRes icon: Int? = null,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = modifier,
        widthMode = size,
        size = buttonSize,
        text = text,
        variant = variant,
        enabled = enabled,
        icon = icon.takeIf { showIcon },
        loading = loading,
        onClick = onClick,
    )
}
