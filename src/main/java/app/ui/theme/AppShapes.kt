package app.ui.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.ui.util.CornerType
import app.ui.util.TypedCornerShape
import app.ui.util.TypedRoundedCornerShape

/** The app's corner shapes, read through AppTheme.shape. */
class AppShapes {
    val avatar: Shape = CircleShape
    /** The one shape an avatar's shadow, background, image and border share: round, as [avatar]. */
    fun toShape(): Shape = avatar
    val badge: Shape = CircleShape
    val button: Shape = RoundedCornerShape(4.dp)
    val card: Shape = RoundedCornerShape(8.dp)
    fun card(): Shape = card
    val cardShape: Shape = RoundedCornerShape(8.dp)
    fun cardShape(): Shape = cardShape
    /** The corner shape that shadows follow unless given another; the same 8dp rounding as a card. */
    val defaultCornerShape: TypedCornerShape = TypedRoundedCornerShape(CornerType.Dp(8.dp))
    val chatBubble: Shape = RoundedCornerShape(16.dp)
    val handle: Shape = CircleShape
    fun handle(): Shape = handle
    val medium: Shape = RoundedCornerShape(8.dp)
    val radiusL: Shape = RoundedCornerShape(8.dp)
    val searchField: Shape = RoundedCornerShape(4.dp)
    val seeMoreButton: Shape = RoundedCornerShape(4.dp)
    val tag: Shape = RoundedCornerShape(4.dp)
    val tooltip: Shape = RoundedCornerShape(8.dp)
    /** A bottom sheet: its top corners rounded, its bottom ones square against the screen edge. */
    val sheet: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    /** A pill: fully rounded ends. */
    val pill: Shape = RoundedCornerShape(50)
    /** The corners a dashboard tile's shadow follows. */
    val tile: TypedCornerShape = TypedRoundedCornerShape(CornerType.Dp(8.dp))
}
