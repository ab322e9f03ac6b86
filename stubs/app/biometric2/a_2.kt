// Stands for jp.wasabeef.recyclerview.animators.BaseItemAnimator (recyclerview-animators 3.x, whose ViewCompat listener form Maven Central does not serve), under a renamed name.
package app.biometric2

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * An item animator whose subclasses draw the add and remove animations: [t0] sets an added item's
 * starting look, [f0] animates it in and [i0] animates a removed item out, each with the listeners
 * [h_2]/[i_2] so that the animator hears when they end. Moves and changes are DefaultItemAnimator's.
 */
abstract class a_2 : DefaultItemAnimator() {

    /** The interpolator of the add and remove animations. */
    var s: Interpolator = DecelerateInterpolator()

    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()
    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val addAnimations = ArrayList<RecyclerView.ViewHolder>()
    private val removeAnimations = ArrayList<RecyclerView.ViewHolder>()

    /** animateAddImpl: animates an added item in. */
    protected abstract fun f0(holder: RecyclerView.ViewHolder)

    /** animateRemoveImpl: animates a removed item out. */
    protected abstract fun i0(holder: RecyclerView.ViewHolder)

    /** preAnimateAddImpl: the look an added item starts from. */
    protected open fun t0(holder: RecyclerView.ViewHolder) {}

    /** getAddDuration. */
    fun l(): Long = addDuration

    /** getRemoveDuration. */
    fun o(): Long = removeDuration

    /** getAddDelay: items further down start later, a quarter of the duration a position. */
    protected fun q0(holder: RecyclerView.ViewHolder): Long =
        Math.abs(holder.adapterPosition * addDuration / 4)

    /** getRemoveDelay: a quarter of the duration for each old position. */
    protected fun r0(holder: RecyclerView.ViewHolder): Long =
        Math.abs(holder.oldPosition * removeDuration / 4)

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        clear(holder.itemView)
        t0(holder)
        pendingAdditions.add(holder)
        return true
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        clear(holder.itemView)
        pendingRemovals.add(holder)
        return true
    }

    override fun runPendingAnimations() {
        super.runPendingAnimations()
        val removals = ArrayList(pendingRemovals)
        pendingRemovals.clear()
        for (holder in removals) {
            removeAnimations.add(holder)
            i0(holder)
        }
        val additions = ArrayList(pendingAdditions)
        pendingAdditions.clear()
        for (holder in additions) {
            addAnimations.add(holder)
            f0(holder)
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        ViewCompat.animate(item.itemView).cancel()
        if (pendingRemovals.remove(item)) {
            clear(item.itemView)
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            clear(item.itemView)
            dispatchAddFinished(item)
        }
        super.endAnimation(item)
    }

    override fun endAnimations() {
        for (holder in ArrayList(pendingRemovals)) {
            pendingRemovals.remove(holder)
            dispatchRemoveFinished(holder)
        }
        for (holder in ArrayList(pendingAdditions)) {
            pendingAdditions.remove(holder)
            clear(holder.itemView)
            dispatchAddFinished(holder)
        }
        for (holder in ArrayList(removeAnimations)) ViewCompat.animate(holder.itemView).cancel()
        for (holder in ArrayList(addAnimations)) ViewCompat.animate(holder.itemView).cancel()
        super.endAnimations()
    }

    override fun isRunning(): Boolean =
        super.isRunning() || pendingAdditions.isNotEmpty() || pendingRemovals.isNotEmpty() ||
            addAnimations.isNotEmpty() || removeAnimations.isNotEmpty()

    private fun dispatchFinishedWhenDone() {
        if (!isRunning) dispatchAnimationsFinished()
    }

    /** Puts a view back to its resting look (ViewHelper.clear). */
    private fun clear(view: View) {
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.translationX = 0f
        view.translationY = 0f
        view.rotation = 0f
        view.rotationX = 0f
        view.rotationY = 0f
        view.pivotX = view.measuredWidth / 2f
        view.pivotY = view.measuredHeight / 2f
        ViewCompat.animate(view).setInterpolator(null).startDelay = 0
    }

    /** DefaultAddVpaListener: reports the add animation of [holder] to the animator. */
    protected inner class h_2(private val holder: RecyclerView.ViewHolder) : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) = dispatchAddStarting(holder)

        override fun onAnimationCancel(view: View) = clear(view)

        override fun onAnimationEnd(view: View) {
            clear(view)
            dispatchAddFinished(holder)
            addAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }
    }

    /** DefaultRemoveVpaListener: reports the remove animation of [holder] to the animator. */
    protected inner class i_2(private val holder: RecyclerView.ViewHolder) : ViewPropertyAnimatorListener {
        override fun onAnimationStart(view: View) = dispatchRemoveStarting(holder)

        override fun onAnimationCancel(view: View) = clear(view)

        override fun onAnimationEnd(view: View) {
            clear(view)
            dispatchRemoveFinished(holder)
            removeAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }
    }
}
