/*
 * Mirror of SlideFromLeftAnimator, with the same a_2 overrides and b0_2 chains but with the signs
 * of the quarter-width offsets reversed.
 */
package app.util3

import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView
import app.biometric2.a_2
import Y1.b0_2

internal class SlideFromRightAnimator(interpolator: Interpolator) : a_2() {
    init {
        s = interpolator
    }

    override fun f0(holder: RecyclerView.ViewHolder) {
        holder.itemView.alpha = 0f
        // Starts a quarter of the root width to the right, for example +270 for 1080, while i0
        // passes the negative offset.
        holder.itemView.translationX = holder.itemView.rootView.width * .25f

        b0_2.e(holder.itemView)
            .m(0f)
            .b(1f)
            .f(l())
            .g(s)
            .h(h_2(holder))
            .j(q0(holder))
            .l()
    }

    override fun i0(holder: RecyclerView.ViewHolder) {
        b0_2.e(holder.itemView)
            .m(- holder.itemView.rootView.width * .25f).b(0f)
            .f(o())
            .g(s)
            .h(i_2(holder))
            .j(r0(holder))
            .l()
    }

    /**
     * Same as the left variant: the full root width goes to V0.
     */
    override fun t0(holder: RecyclerView.ViewHolder) {
        b0_2.V0(holder.itemView, holder.itemView.rootView.width)
    }
}
