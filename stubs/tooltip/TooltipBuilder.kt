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

    fun build(): nn.d_2 = builder.d()
}
