package animator

import android.view.animation.Interpolator
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * A DefaultItemAnimator whose add, remove, move and change animations run with [interpolator]
 * instead of the default one. DefaultItemAnimator resets each holder's view animator when an
 * animation is recorded and starts it later without setting an interpolator, so the one set here
 * right after recording is the one the animation runs with.
 */
class InterpolatedItemAnimator(private val interpolator: Interpolator) : DefaultItemAnimator() {

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean =
        super.animateAdd(holder).also { interpolate(holder) }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean =
        super.animateRemove(holder).also { interpolate(holder) }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean =
        super.animateMove(holder, fromX, fromY, toX, toY).also { interpolate(holder) }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean = super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY).also {
        interpolate(oldHolder)
        newHolder?.let { interpolate(it) }
    }

    private fun interpolate(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().setInterpolator(interpolator)
    }
}
