package designsystem.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqSpinner
import mqui.compose.Scale
import mqui.compose.Variant

/**
 * The design system's spinner under the name these screens use: the [MqSpinner] ring. Callers give
 * its step as [size] or [scale], and its colour as [variant].
 */
@Composable
fun AppSpinner(
    modifier: Modifier = Modifier,
    size: Scale = Scale.M,
    scale: Scale = size,
    variant: Variant = Variant.BRAND,
) {
    MqSpinner(modifier = modifier, size = scale, variant = variant)
}
