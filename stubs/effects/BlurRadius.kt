// Stands for Compose UI text's correctBlurRadius (androidx.compose.ui.text.platform, internal to ui-text), under the renamed name effects.BlurRadius.correct.
package effects

/** The shadow blur radius a platform paint accepts. */
object BlurRadius {
    /** A zero radius becomes the smallest positive float, which the platform draws as no blur; any other radius is kept. */
    fun correct(blurRadius: Float): Float = if (blurRadius == 0f) Float.MIN_VALUE else blurRadius
}
