package app.ui.util

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The shadow under a card: [elevation] deep, in the card's rounded [shape] (the theme's 8dp card
 * corners unless given), and not clipping the card's content.
 */
fun Modifier.cardShadow(elevation: Dp, shape: Shape = RoundedCornerShape(8.dp)): Modifier =
    this.shadow(elevation = elevation, shape = shape, clip = false)
