// Stands for Compose UI text's Color.modulate (androidx.compose.ui.text.platform, internal to ui-text), under the renamed name app.text.ColorAlpha.modulate, on a color carried as its packed value.
package app.text

import androidx.compose.ui.graphics.Color

/** A color's alpha scaled by a factor, as the text paint applies a brush's alpha. */
object ColorAlpha {
    /** The color with its alpha multiplied by [alpha]; an alpha of NaN or 1 and above leaves it as it is. */
    fun modulate(color: Long, alpha: Float): Long {
        val value = Color(color.toULong())
        return if (alpha.isNaN() || alpha >= 1f) color else value.copy(alpha = value.alpha * alpha).value.toLong()
    }
}
