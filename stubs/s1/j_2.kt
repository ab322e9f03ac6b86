// Stands for androidx.compose.ui.text.style.TextAlign.
package s1

import androidx.compose.ui.text.style.TextAlign

/**
 * The renamed form of TextAlign as the sources reach it: [b] stands for TextAlign.Companion, whose
 * getters hand out the real alignments.
 */
class j_2 private constructor() {
    /** Stands for TextAlign.Companion. */
    class Companion_ internal constructor() {
        /** TextAlign.Start. */
        fun f(): TextAlign = TextAlign.Start
    }

    companion object {
        /** TextAlign.Companion. */
        @JvmField
        val b: Companion_ = Companion_()
    }
}
