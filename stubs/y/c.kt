// Stands for androidx.compose.foundation.ImageKt (Image), under the renamed name c.
package y

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter

/** Image under its renamed name; hands on to the real one. */
@Composable
fun c(painter: Painter, contentDescription: String?, modifier: Modifier = Modifier) =
    androidx.compose.foundation.Image(painter = painter, contentDescription = contentDescription, modifier = modifier)
