/*
 * Groups two Compose paths and a PathMeasure, each defaulting to a new empty instance.
 */
package app.brand

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

private class CheckPaths(
    val checkPath: Path = Path(),
    val pathMeasure: PathMeasure = PathMeasure(),
    val pathToDraw: Path = Path(),
)
