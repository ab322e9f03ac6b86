package app.ui.compose

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

/** The app's indeterminate loading spinner, in the accent colour; its size comes from the modifier. */
@Composable
fun LoadingSpinner(modifier: Modifier = Modifier) {
    CircularProgressIndicator(
        modifier = modifier,
        color = AppTheme.colors.accent
    )
}

/** The same spinner, for callers that name it through the object. */
object LoadingSpinner {
    @Composable
    fun Spinner(modifier: Modifier = Modifier) {
        LoadingSpinner(modifier)
    }
}
