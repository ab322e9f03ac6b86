package app.ui.modifier

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * A shadow of the theme's [elevation] that follows [shape]; the content is not clipped to the
 * shape, so a background drawn after it still sets the tile's own corners.
 */
fun Modifier.themedShadow(elevation: Dp, shape: Shape): Modifier =
    this.shadow(elevation = elevation, shape = shape, clip = false)
