// Stands for androidx.core.view.WindowInsetsCompat.
package Y1

import O1.e_2
import androidx.core.view.WindowInsetsCompat

/**
 * The renamed form of WindowInsetsCompat: it is one (a copy of the insets it is made from), with
 * the renamed members handing on to the real ones.
 */
open class F0_2(insets: WindowInsetsCompat) : WindowInsetsCompat(insets) {
    /** getInsets(type). */
    fun f(type: Int): e_2 = e_2(getInsets(type))

    /** getSystemWindowInsetBottom. */
    @Suppress("DEPRECATION")
    fun i(): Int = systemWindowInsetBottom

    /** getSystemWindowInsetLeft. */
    @Suppress("DEPRECATION")
    fun j(): Int = systemWindowInsetLeft

    /** getSystemWindowInsetRight. */
    @Suppress("DEPRECATION")
    fun k(): Int = systemWindowInsetRight

    /** getSystemWindowInsetTop. */
    @Suppress("DEPRECATION")
    fun l(): Int = systemWindowInsetTop

    /** Stands for WindowInsetsCompat.Builder. */
    class a_2(insets: WindowInsetsCompat) {
        private val builder = WindowInsetsCompat.Builder(insets)

        /** Builder.setInsets. */
        fun b(type: Int, insets: e_2): a_2 {
            builder.setInsets(type, insets.insets)
            return this
        }

        /** Builder.build. */
        fun a(): F0_2 = of(builder.build())
    }

    /** Stands for WindowInsetsCompat.Type. */
    object p_2 {
        /** Type.navigationBars. */
        @JvmStatic
        fun d(): Int = WindowInsetsCompat.Type.navigationBars()

        /** Type.systemBars. */
        @JvmStatic
        fun i(): Int = WindowInsetsCompat.Type.systemBars()
    }

    companion object {
        @JvmStatic
        fun of(insets: WindowInsetsCompat): F0_2 = insets as? F0_2 ?: F0_2(insets)
    }
}
