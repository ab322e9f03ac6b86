/*
 * Slides a RecyclerView row off to the right over 200 ms while fading it to 0.6 alpha, then puts
 * it back. The row's starting alpha and translation are captured first. When the animation ends,
 * the callback (if present) is handed the holder and 32, and restoreHolder runs 500 ms later.
 */
package app.wallpaper3

import android.animation.Animator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.B
import androidx.recyclerview.widget.e0
import app.util3.AnimatorEndListener

class SwipeAnimator(val callback: ItemTouchHelper.SimpleCallback?) {

    fun animateSwipe(recyclerView: RecyclerView, position: Int) {
        // Does nothing when no holder is bound at that position, for example for a row scrolled
        // off screen.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) ?: return
        val originalAlpha = holder.itemView.alpha
        val originalTranslationX = holder.itemView.translationX

        // Slide off
        holder.itemView.animate()
            .translationX(recyclerView.width.toFloat())
            .alpha(0.6f)
            .setDuration(200)
            .setListener(object : AnimatorEndListener() {
                override fun onAnimationEnd(animation: Animator) {
                    callback?.B(holder, 32)
                    holder.itemView.postDelayed({
                        restoreHolder(holder, originalAlpha, originalTranslationX)
                    }, 500)
                }
            })
    }

    private fun restoreHolder(holder: RecyclerView.ViewHolder, alpha: Float, translationX: Float) {
        holder.itemView.alpha = alpha
        holder.itemView.translationX = translationX
    }
}
