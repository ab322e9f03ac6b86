// Stands for androidx.core.graphics.Insets.
package O1

import androidx.core.graphics.Insets

/**
 * The renamed form of Insets. Insets is final, so this holds one ([insets]) and hands each call
 * on to it; [of] makes a real Insets into an e_2.
 */
class e_2(val insets: Insets) {
    /** Insets.left. */
    val a: Int get() = insets.left

    /** Insets.top. */
    val b: Int get() = insets.top

    /** Insets.right. */
    val c: Int get() = insets.right

    /** Insets.bottom. */
    val d: Int get() = insets.bottom

    override fun equals(other: Any?): Boolean = other is e_2 && other.insets == insets

    override fun hashCode(): Int = insets.hashCode()

    override fun toString(): String = insets.toString()

    companion object {
        /** Insets.NONE. */
        @JvmField
        val e: e_2 = e_2(Insets.NONE)

        @JvmStatic
        fun of(insets: Insets): e_2 = e_2(insets)

        /** Insets.max. */
        @JvmStatic
        fun a(a: e_2, b: e_2): e_2 = e_2(Insets.max(a.insets, b.insets))

        /** Insets.of(left, top, right, bottom). */
        @JvmStatic
        fun c(left: Int, top: Int, right: Int, bottom: Int): e_2 = e_2(Insets.of(left, top, right, bottom))

        /** Insets.subtract. */
        @JvmStatic
        fun e(a: e_2, b: e_2): e_2 = e_2(Insets.subtract(a.insets, b.insets))
    }
}
