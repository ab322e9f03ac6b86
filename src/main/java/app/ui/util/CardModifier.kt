package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import app.ui.theme.MqTheme

/**
 * Draws this element as a card: a shadow of [elevation] in the theme's card shape, with the content
 * clipped to that shape.
 */
@Composable
fun Modifier.card(elevation: Dp): Modifier =
    this.shadow(elevation = elevation, shape = MqTheme.shapes.card, clip = true)
