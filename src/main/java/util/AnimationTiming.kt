package util

import androidx.recyclerview.widget.RecyclerView

/**
 * The list animation timing that the screens share: 250 ms to add or remove a row, 150 ms to move
 * one. Gives back the same animator.
 */
fun <T : RecyclerView.ItemAnimator> T.applyDefaultAnimationTiming(): T = apply {
    addDuration = 250
    removeDuration = 250
    moveDuration = 150
}
