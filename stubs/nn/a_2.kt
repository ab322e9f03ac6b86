// Stands for the floating animation settings of the tooltip library the app bundles (not served by Maven Central): a small replacement.
package nn

/** How far ([radius] pixels) and how slowly ([duration] ms a swing) a shown tooltip floats up and down. */
class a_2(val radius: Float, val duration: Long) {

    companion object e {
        /** The usual float. */
        @JvmStatic
        fun a(): a_2 = a_2(radius = 8f, duration = 400L)

        /** A smaller, slower float. */
        @JvmStatic
        fun b(): a_2 = a_2(radius = 4f, duration = 600L)
    }
}
