package designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqSpinner
import mqui.compose.Scale
import mqui.compose.Variant

/**
 * The design system's spinner under the name these screens use: the [MqSpinner] ring. Callers give
 * its step as [size], [scale] or [spinnerSize], and its colour as [variant].
 */
@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    size: Scale = Scale.M,
    scale: Scale = size,
    spinnerSize: Scale = scale,
    variant: Variant = Variant.BRAND,
) {
    MqSpinner(modifier = modifier, size = spinnerSize, variant = variant)
}
