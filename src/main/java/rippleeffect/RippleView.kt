package rippleeffect

/** A view that draws a [Ripple] over itself: startRipple starts one from the view's centre. */
interface RippleView {
    fun startRipple()
}
