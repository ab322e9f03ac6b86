package app.base

import androidx.recyclerview.widget.RecyclerView

/**
 * A list screen's own view calls: a tapped row's view holder, and closing the screen with its
 * closing animation.
 */
interface BaseView {
    fun onViewHolderClicked(viewHolder: RecyclerView.ViewHolder)
    fun finishWithAnimation()
}
