package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The design system's spinner under the name the spinner view and screens use: the [MqSpinner]
 * ring at [size]'s diameter, coloured by [type].
 */
@Composable
fun Spinner(
    modifier: Modifier = Modifier,
    size: SpinnerSize = SpinnerSize.M,
    type: SpinnerType = SpinnerType.BRAND,
) {
    MqSpinner(modifier = modifier, size = size, variant = type)
}
