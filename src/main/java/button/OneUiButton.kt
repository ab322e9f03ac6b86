package button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.WidthMode

/**
 * The OneUi button: the design system's [MqButton] in the given width, size and variant; a null
 * [variant] is the primary button.
 */
@Composable
fun OneUiButton(
    modifier: Modifier = Modifier,
    widthMode: WidthMode = WidthMode.FULL,
    size: ButtonSize = ButtonSize.L,
    variant: ButtonVariant? = ButtonVariant.PRIMARY,
    text: String,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = modifier,
        widthMode = widthMode,
        size = size,
        text = text,
        variant = variant ?: ButtonVariant.PRIMARY,
        onClick = onClick,
    )
}
