package app.ui.spinner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mqui.compose.MqSpinner

/** The loading spinner under the name these screens use: the [MqSpinner] ring at its default size. */
@Composable
fun LoadingSpinner(modifier: Modifier = Modifier) {
    MqSpinner(modifier = modifier)
}
