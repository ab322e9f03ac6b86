// Stands for the tooltip builder of the tooltip library the app bundles (nn.d_2), under the name TooltipBuilder.
package tooltip

import android.graphics.Point
import android.view.View

/** Describes a text tooltip; [build] gives the library's builder that [InfoPopupHelper.create] shows. */
class TooltipBuilder(text: CharSequence) {
    private val builder = nn.d_2(text)

    fun anchorTo(view: View, position: InfoPopupHelper.TooltipPosition): TooltipBuilder = apply { builder.c(view, position.gravity) }

    /** Anchors the tooltip at a [point] on the screen, on the [position] side of it. */
    fun anchorAt(point: Point, position: InfoPopupHelper.TooltipPosition): TooltipBuilder = apply { builder.b(point, position.gravity) }

    /** A duration of 0 keeps the tooltip until a touch closes it. */
    fun duration(policy: nn.b_2, duration: Long): TooltipBuilder = apply { builder.e(policy, duration) }

    fun backgroundColorRes(res: Int): TooltipBuilder = apply { builder.K(res) }

    fun enterAnimationDuration(delay: Long): TooltipBuilder = apply { builder.F(delay) }

    fun dismissOnClick(withArrow: Boolean): TooltipBuilder = apply { builder.g(withArrow) }

    fun exitAnimationDuration(duration: Long): TooltipBuilder = apply { builder.f(duration) }

    fun withShadow(withOverlay: Boolean): TooltipBuilder = apply { builder.J(withOverlay) }

    fun boundToScreen(floating: Boolean): TooltipBuilder = apply { builder.H(floating) }

    fun style(animation: nn.a_2): TooltipBuilder = apply { builder.h(animation) }

    // The builder's settings under the names the home loan details screen calls them by.

    /** The tooltip's maximum width in pixels. */
    fun width(maxWidth: Int): TooltipBuilder = apply { builder.E(maxWidth) }

    /** Anchors the tooltip at a [point] on the screen, on the [position] side of it. */
    fun position(point: Point, position: InfoPopupHelper.TooltipPosition): TooltipBuilder = anchorAt(point, position)

    /** Which touches close the tooltip, and after how long it closes by itself (0: never). */
    fun backgroundColor(policy: nn.b_2, duration: Long): TooltipBuilder = duration(policy, duration)

    /** How long after showing the tooltip starts to react to touches. */
    fun timeout(activateDelay: Long): TooltipBuilder = apply { builder.a(activateDelay) }

    /** How long the tooltip waits before it shows. */
    fun delay(showDelay: Long): TooltipBuilder = apply { builder.F(showDelay) }

    /** Whether the tooltip has an arrow pointing at its anchor. */
    fun autoDismiss(withArrow: Boolean): TooltipBuilder = apply { builder.g(withArrow) }

    /** How long the tooltip takes to fade in and out. */
    fun pauseOnTouch(fadeDuration: Long): TooltipBuilder = apply { builder.f(fadeDuration) }

    /** Whether a dimming overlay covers the screen behind the tooltip. */
    fun tooltipCloseable(withOverlay: Boolean): TooltipBuilder = apply { builder.J(withOverlay) }

    /** Whether the tooltip is kept inside the screen. */
    fun showIcon(fitToScreen: Boolean): TooltipBuilder = apply { builder.H(fitToScreen) }

    // The builder's settings under the library's own names, as the account info screen calls them.

    fun anchor(view: View, gravity: Tooltip.Gravity): TooltipBuilder = anchorTo(view, gravity.position)

    fun anchor(point: Point, position: InfoPopupHelper.TooltipPosition): TooltipBuilder = anchorAt(point, position)

    fun closePolicy(policy: nn.b_2, duration: Long): TooltipBuilder = duration(policy, duration)

    fun backgroundColor(res: Int): TooltipBuilder = backgroundColorRes(res)

    fun showDelay(delay: Long): TooltipBuilder = delay(delay)

    fun withArrow(withArrow: Boolean): TooltipBuilder = autoDismiss(withArrow)

    fun activateDelay(delay: Long): TooltipBuilder = timeout(delay)

    fun withOverlay(withOverlay: Boolean): TooltipBuilder = tooltipCloseable(withOverlay)

    fun fitToScreen(fit: Boolean): TooltipBuilder = showIcon(fit)

    fun floatingAnimation(animation: nn.a_2): TooltipBuilder = style(animation)

    fun fadeDuration(duration: Long): TooltipBuilder = pauseOnTouch(duration)

    fun maxWidth(width: Int): TooltipBuilder = width(width)

    fun build(): nn.d_2 = builder.d()
}
