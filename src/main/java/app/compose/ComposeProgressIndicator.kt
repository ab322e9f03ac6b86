/*
 * Shows an indeterminate Material circular progress indicator colored by the theme's
 * progressIndicatorColor, passing the caller's modifier straight through.
 */
package app.compose

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun OneUiCircularProgressIndicator(
    modifier : Modifier = Modifier
) {
    CircularProgressIndicator(
        color = MaterialTheme.colors.progressIndicatorColor(),
        modifier = modifier
    )
}
