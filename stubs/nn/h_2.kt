// Stands for the tooltip view handle of the tooltip library the app bundles (not served by Maven Central): a small replacement.
package nn

import android.view.View

/** A tooltip built by [c_2.a]: shown with [a], hidden with [b], dropped with [remove]. */
interface h_2 {
    /** The view the tooltip points at, when it was anchored to a view. */
    val anchorView: View?

    /** Shows the tooltip. */
    fun a()

    /** Hides the tooltip if it is on screen. */
    fun b()

    /** Hides the tooltip and cancels a show still pending. */
    fun remove()
}
