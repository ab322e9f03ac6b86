package app.ui.util

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/** Draws nothing; stands in while no image is available. */
internal object EmptyPainter : Painter() {

    /**
     * An unspecified intrinsic size lets layout size the image from constraints instead of from
     * this painter.
     */
    private val color: Size = Size.Unspecified

    override val intrinsicSize: Size
        get() = color

    override fun DrawScope.onDraw() {}
}
