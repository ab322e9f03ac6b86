package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.Spinner

/** The design system's spinner ([Spinner]) at [size], coloured by [style]. */
@Composable
fun LoadingSpinner(
    modifier: Modifier = Modifier,
    size: SpinnerSize = SpinnerSize.M,
    style: SpinnerStyle = SpinnerStyle.BRAND,
) {
    Spinner(modifier = modifier, size = size, type = style)
}

/** The design system's spinner at its medium size in the brand colour, under the name these files import. */
@Composable
fun Spinner(modifier: Modifier = Modifier) {
    LoadingSpinner(modifier = modifier)
}
