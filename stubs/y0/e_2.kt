// Stands for androidx.compose.ui.Alignment.
package y0

import androidx.compose.ui.Alignment

/**
 * The renamed form of Alignment as the sources reach it: [a] stands for Alignment.Companion, whose
 * getters hand out the real alignments.
 */
interface e_2 {
    /** Stands for Alignment.Companion. */
    class Companion_ internal constructor() {
        /** Alignment.Start. */
        fun k(): Alignment.Horizontal = Alignment.Start

        /** Alignment.TopEnd. */
        fun n(): Alignment = Alignment.TopEnd

        /** Alignment.TopStart. */
        fun o(): Alignment = Alignment.TopStart
    }

    companion object {
        /** Alignment.Companion. */
        @JvmField
        val a: Companion_ = Companion_()
    }
}
