// Stands for Compose UI text's TextPaint.setAlpha (androidx.compose.ui.text.platform, internal to ui-text), under the renamed name app.richtext.FeatureFlagManager.applyAlpha.
package app.richtext

import android.text.TextPaint
import kotlin.math.roundToInt

/** The text paint's alpha, as Compose text sets it from a float. */
object FeatureFlagManager {
    /** Sets the paint's alpha to [alpha] (0 to 1) scaled to 0..255; NaN leaves it as it is. */
    fun applyAlpha(paint: TextPaint, alpha: Float) {
        if (!alpha.isNaN()) {
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
    }
}
