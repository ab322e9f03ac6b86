// Stands for the tooltip builder of the tooltip library the app bundles (not served by Maven Central): a small replacement.
package nn

import android.graphics.Point
import android.view.View

/** Collects what a tooltip shows and where; [c_2.a] shows it. */
class d_2(val text: CharSequence) {
    var maxWidth: Int = 0
    var anchorPoint: Point? = null
    var gravity: c_2.b_2 = c_2.b_2.BOTTOM
    var closePolicy: b_2 = b_2.f()
    var showDuration: Long = 0
    var styleId: Int = 0
    var activateDelay: Long = 0
    var showDelay: Long = 0
    var withArrow: Boolean = false
    var fadeDuration: Long = 0
    var withOverlay: Boolean = false
    var floating: Boolean = false
    var anchorView: View? = null
    var floatingAnimation: a_2? = null
    var callbacks: List<c_2.a_2> = emptyList()

    fun E(maxWidth: Int): d_2 = apply { this.maxWidth = maxWidth }

    fun b(point: Point, gravity: c_2.b_2): d_2 = apply {
        anchorPoint = point
        this.gravity = gravity
    }

    /** Anchors the tooltip at [view], on the [gravity] side of it; the point is worked out when it shows. */
    fun c(view: View, gravity: c_2.b_2): d_2 = apply {
        anchorView = view
        this.gravity = gravity
    }

    /** Each listener hears when the tooltip shows, hides, closes or fails to show. */
    fun I(callbacks: List<c_2.a_2>): d_2 = apply { this.callbacks = callbacks }

    /** Makes the shown tooltip float up and down. */
    fun h(animation: a_2): d_2 = apply { floatingAnimation = animation }

    /** A duration of 0 keeps the tooltip until a touch closes it. */
    fun e(policy: b_2, duration: Long): d_2 = apply {
        closePolicy = policy
        showDuration = duration
    }

    fun K(styleId: Int): d_2 = apply { this.styleId = styleId }

    fun a(activateDelay: Long): d_2 = apply { this.activateDelay = activateDelay }

    fun F(showDelay: Long): d_2 = apply { this.showDelay = showDelay }

    fun g(withArrow: Boolean): d_2 = apply { this.withArrow = withArrow }

    fun f(fadeDuration: Long): d_2 = apply { this.fadeDuration = fadeDuration }

    fun J(withOverlay: Boolean): d_2 = apply { this.withOverlay = withOverlay }

    fun H(floating: Boolean): d_2 = apply { this.floating = floating }

    fun d(): d_2 = this
}
