// Stands for androidx.compose.ui.graphics.Color.
package F0

import androidx.compose.ui.graphics.Color

/**
 * The renamed form of Color. Color is a value class, so this holds one ([value]); [of] makes a real
 * Color into a p0_2, and [b] stands for Color.Companion, whose getters hand out real colours.
 */
class p0_2(val value: Color) {
    /** Stands for Color.Companion. */
    class Companion_ internal constructor() {
        /** Color.Gray. */
        fun e(): Color = Color.Gray

        /** Color.Red. */
        fun i(): Color = Color.Red

        /** Color.White. */
        fun l(): Color = Color.White
    }

    override fun equals(other: Any?): Boolean = other is p0_2 && other.value == value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

    companion object {
        /** Color.Companion. */
        @JvmField
        val b: Companion_ = Companion_()

        @JvmStatic
        fun of(value: Color): p0_2 = p0_2(value)
    }
}
