package app.progress

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** The app's loading spinner ([components.Spinner]) under the package these screens import it from. */
@Composable
fun Spinner(modifier: Modifier = Modifier) = components.Spinner(modifier)
