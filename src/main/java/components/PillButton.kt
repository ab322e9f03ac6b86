package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.ButtonVariant
import mqui.compose.MqButton

/** The design system's button under the name the tiles and the chat screen call; it draws [MqButton]. */
@Composable
fun PillButton(
    modifier: Modifier = Modifier,
    layout: ButtonLayout = ButtonLayout.FLUID,
    size: ButtonSize = ButtonSize.S,
    text: String,
    variant: ButtonVariant = ButtonVariant.PRIMARY,
    onClick: () -> Unit,
) {
    MqButton(modifier = modifier, widthMode = layout, size = size, text = text, variant = variant, onClick = onClick)
}
