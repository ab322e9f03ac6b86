package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqButton

/**
 * The design system's button in the form the card activation screen calls it: a [width] and
 * [size], [enabled] only while it can be pressed, and a busy marker in place of the label while
 * [loading] (it then takes no clicks).
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    width: ButtonWidth = ButtonWidth.FULL,
    size: ButtonSize = ButtonSize.L,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = modifier,
        widthMode = width,
        size = size,
        text = text,
        enabled = enabled,
        loading = loading,
        onClick = onClick,
    )
}
