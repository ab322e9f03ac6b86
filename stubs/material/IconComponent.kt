// Stands for androidx.compose.material.IconKt (its Icon composable, renamed IconComponent).
package material

import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** Icon under its renamed name; hands on to the real composable. */
@Composable
fun IconComponent(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
) = androidx.compose.material.Icon(painter = painter, contentDescription = contentDescription, modifier = modifier, tint = tint)
