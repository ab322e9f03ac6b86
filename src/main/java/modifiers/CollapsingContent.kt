package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

/**
 * Marks the part of a collapsing top bar that goes away as the bar collapses: it is clipped to its
 * bounds, so whatever the bar has already scrolled up out of it is not drawn over the title.
 */
fun Modifier.collapsingContent(): Modifier = clipToBounds()
