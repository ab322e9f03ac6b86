// Stands for the close policy of the tooltip library the app bundles (not served by Maven Central): a small replacement.
package nn

/** Which touches dismiss a tooltip. */
class b_2(val dismissOnTouchInside: Boolean, val dismissOnTouchOutside: Boolean) {

    companion object b {
        /** A touch anywhere, inside the tooltip or outside it, dismisses it. */
        @JvmStatic
        fun f(): b_2 = b_2(dismissOnTouchInside = true, dismissOnTouchOutside = true)

        /** Only a touch on the tooltip itself dismisses it. */
        @JvmStatic
        fun h(): b_2 = b_2(dismissOnTouchInside = true, dismissOnTouchOutside = false)
    }
}
