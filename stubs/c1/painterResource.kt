// Stands for androidx.compose.ui.res.PainterResources_androidKt (painterResource).
package c1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/** painterResource under its renamed package; hands on to the real one. */
@Composable
fun painterResource(id: Int): Painter = androidx.compose.ui.res.painterResource(id)
