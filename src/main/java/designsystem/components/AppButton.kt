package designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqButton

/**
 * The design system's button in the form the filter screens call it: [title] drawn in [style], at
 * the given [width] mode and [size]; it is the [MqButton] composable.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    width: ButtonWidth = ButtonWidth.FULL,
    size: ButtonSize = ButtonSize.L,
    title: String,
    style: ButtonStyle = ButtonStyle.PRIMARY,
    onClick: () -> Unit,
) {
    MqButton(
        modifier = modifier,
        widthMode = width,
        size = size,
        text = title,
        variant = style,
        onClick = onClick,
    )
}
