// Stands for androidx.compose.ui.res.PainterResources_androidKt (painterResource, under the renamed name c).
package c1

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/** painterResource under its renamed name; hands on to the real one. */
@Composable
fun c(id: Int): Painter = androidx.compose.ui.res.painterResource(id)
