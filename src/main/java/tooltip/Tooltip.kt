/*
 * Shows a text tooltip at a screen point in the Styles.tooltip style. showDefaultPopup passes the
 * work to showTooltipIfAnchored. The bottom and top variants build the same c_2 and d_2 call
 * chain, and they differ only in the c_2.b_2 position constant. A change to one chain therefore
 * has to be copied to the other to keep them matched.
 */
package tooltip

import android.content.Context
import android.graphics.Point
import au.com.valrevan.view.showTooltipIfAnchored
import app.resources3.Styles
import nn.a_2
import nn.b_2
import nn.c_2
import nn.d_2

fun showDefaultPopup(context: Context, anchorPoint: Point, titleHint: String) {
    showTooltipIfAnchored(context, anchorPoint = anchorPoint, tooltipText = titleHint, styleId = Styles.tooltip)
}

/**
 * Identical to showTopTooltip except that it passes c_2.b_2.BOTTOM.
 */
fun showBottomTooltip(context: Context, anchorPoint: Point, titleHint: String) {
    c_2
        .a(
            context,
            d_2(titleHint)
                .b(
                    anchorPoint,
                    c_2.b_2.BOTTOM
                )
                .e(b_2.b.f(), 10000L)
                .K(Styles.tooltip)
                .F(100L)
                .g(true)
                .f(100L)
                .J(false)
                .H(true)
                .h(a_2.e.b()).d()
        ).a()
}

fun showTopTooltip(context: Context, anchorPoint: Point, titleHint: String) {
    c_2
        .a(
            context,
            d_2(titleHint)
                .b(
                    anchorPoint,
                    c_2.b_2.TOP
                )
                .e(b_2.b.f(), 10000L)
                .K(Styles.tooltip)
                .F(100L)
                .g(true)
                .f(100L)
                .J(false)
                .H(true)
                .h(a_2.e.b()).d()
        ).a()
}
