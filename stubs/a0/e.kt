// Stands for androidx.compose.material.ProgressIndicatorKt (CircularProgressIndicator, under the renamed name e).
package a0

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The indeterminate CircularProgressIndicator under its renamed name; hands on to the real one. */
@Composable
fun e(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
) = androidx.compose.material.CircularProgressIndicator(modifier = modifier, color = color)
