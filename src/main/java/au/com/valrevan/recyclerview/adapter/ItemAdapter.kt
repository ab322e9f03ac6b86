/*
 * Backs a RecyclerView with a mutable list of BaseItem, where each item gives its view type,
 * creates the holder for that type and binds itself into a holder. Swipes arrive through
 * onItemSwipeStarted, which slides and fades the row, or every visible row sharing its group tag.
 * onItemSwiped then either reports a dismiss to the listener or animates the rows back and rebinds
 * the list. The update methods replace items with a copy of the new list and then send the
 * matching notify call, so the new list must already show the change being announced.
 */
package au.com.valrevan.recyclerview.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import app.diff.ItemListDiffer
import app.util3.AnimatorEndListener
import swipe.SwipableItemHolder
import swipe.SwipableViewHolder
import kotlin.math.abs

@Keep
open class ItemAdapter : RecyclerView.Adapter<ViewHolder>(), ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
    /**
     * Takes a reference to the property rather than its value, so a listener set later through
     * setOnItemClickListener is reachable through it.
     */
    protected var itemAdapterListener = ItemAdapterListener(::mOnItemClickListener)

    protected var mOnItemClickListener: OnItemClickDashboardItem? = null

    /**
     * Main-thread handler that posts the list refresh after a swipe-back animation ends, so the
     * refresh runs after the animation callback has returned.
     */
    val handler = Handler(Looper.getMainLooper())

    var items: MutableList<BaseItem<*,*>> = mutableListOf()

    /**
     * Collects every index whose item is Groupable with this tag, the swiped item's own index
     * included. The result is empty when nothing matches.
     */
    private fun getOtherGroupItemIndexes(groupTag: String): List<Int> {
        val otherGroupItemIndexes = mutableListOf<Int>()
        for (i in 0 until items.size) {
            val item = items[i]
            if (item is Groupable && item.groupTag == groupTag) {
                otherGroupItemIndexes.add(i)
            }
        }
        return otherGroupItemIndexes
    }

    private fun isGroupItem(baseItem: BaseItem<*,*>): Boolean {
        return baseItem is Groupable
    }

    private fun isSwipable(viewHolder: ViewHolder): Boolean {
        return viewHolder is SwipableViewHolder || viewHolder is SwipableItemHolder
    }

    private fun onGroupSwipedToEnd(groupTag: String) {
        mOnItemClickListener?.onGroupSwipedToDismiss(groupTag)
    }

    private fun onItemSwipedToEnd(viewHolder: ViewHolder) {
        mOnItemClickListener?.onSwipedToDismiss(viewHolder.adapterPosition)
    }

    /**
     * Swipable rows follow the finger and fade. Other rows move only an eighth of the drag and
     * keep their alpha, so a dX of 400 moves them 50 px. A null holder, as for a row off screen,
     * is skipped.
     */
    private fun swipeItemView(
        dX: Float,
        alpha: Float,
        isSwipable: Boolean,
        itemViewHolder: ViewHolder?
    ) {
        itemViewHolder?.let {
            if (isSwipable) {
                it.itemView.alpha = alpha
                it.itemView.translationX = dX
            } else {
                it.itemView.translationX = dX * NOT_ALLOWED_SWIPE_RATIO
            }
        }
    }

    /**
     * Returns the first item of that type, used only as a factory for new holders, or null when no
     * item has that type.
     */
    protected fun findSimilarItems(viewType: Int, items: List<BaseItem<*,*>>): BaseItem<*,*>? {
        for (hovers in items) {
            if (hovers.itemType == viewType) {
                return hovers
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (items[position] as BaseItem<*, ViewHolder>).onBindViewHolder(holder, itemAdapterListener)
        // Clears any offset left by an earlier swipe, since holders are reused.
        holder.itemView.translationX = 0f
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context

        // getItemViewType takes its types from items in the list, so a match normally exists, and
        // an unknown type throws.
        val cache = findSimilarItems(viewType, items)
        return if (cache == null) {
            throw IllegalArgumentException("$viewType not handled")
        } else {
            cache.onCreateViewHolder(LayoutInflater.from(context), parent)
        }
    }

    /**
     * Called while a row is dragged sideways. The position check drops holders that are no longer
     * in the list, such as those at NO_POSITION (-1).
     */
    fun onItemSwipeStarted(recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float) {
        val adapterPosition = viewHolder.adapterPosition
        if (adapterPosition >= 0 && adapterPosition <= items.size - 1) {
            val item = items[adapterPosition]
            // Fades with drag distance: on a 1000 px row, a dX of -250 gives alpha 0.75, and a
            // full-width drag gives 0.
            val alpha = ALPHA_FULL - abs(dX) / viewHolder.itemView.width
            val isSwipable = isSwipable(viewHolder)
            // For a grouped item, the dragged holder's offset, alpha and swipability are applied
            // to every row of the group that has a holder on screen.
            if (isGroupItem(item)) {
                val otherGroupItemIndexes = getOtherGroupItemIndexes((item as Groupable).groupTag)
                for (itemIndex in otherGroupItemIndexes) {
                    swipeItemView(
                        dX,
                        alpha,
                        isSwipable,
                        recyclerView.findViewHolderForAdapterPosition(itemIndex)
                    )
                }
            } else {
                swipeItemView(dX, alpha, isSwipable, viewHolder)
            }
        }
    }

    /**
     * Called when a swipe completes, with the same position check as onItemSwipeStarted.
     */
    fun onItemSwiped(viewHolder: ViewHolder) {
        val adapterPosition = viewHolder.adapterPosition
        if (adapterPosition >= 0 && adapterPosition <= items.size - 1) {
            val item = items[adapterPosition]
            val isSwipable = isSwipable(viewHolder)
            val isGroupItem = isGroupItem(item)
            // Swipable rows are only reported here, and removing them is left to the listener.
            if (isSwipable) {
                if (isGroupItem) {
                    val groupTag = (item as Groupable).groupTag
                    onGroupSwipedToEnd(groupTag)
                } else {
                    onItemSwipedToEnd(viewHolder)
                }
            } else {
                if (isGroupItem) {
                    val groupTag = (item as Groupable).groupTag
                    val otherGroupItemIndexes = getOtherGroupItemIndexes(groupTag)
                    // With no listener, nothing is animated back. The listener's recyclerView must
                    // be set here, or the !! throws.
                    mOnItemClickListener?.let { listener ->
                        val animatorSet = mutableListOf<Animator>()
                        val recyclerView = listener.recyclerView
                        for (itemIndex in otherGroupItemIndexes) {
                            val itemViewHolder = recyclerView!!.findViewHolderForAdapterPosition(itemIndex)
                            itemViewHolder?.let {
                                val itemView = it.itemView
                                val anim = ObjectAnimator.ofFloat(itemView, "translationX", itemView.translationX, 0f)
                                animatorSet.add(anim)
                            }
                        }

                        if (animatorSet.isNotEmpty()) {
                            AnimatorSet().apply {
                                duration = CANCEL_ANIMATION_DURATION.toLong();
                                interpolator = AccelerateDecelerateInterpolator()
                                playTogether(animatorSet)
                                // The animations share one duration and start together, so the end
                                // listener on the first one is enough to know when all of them are
                                // done.
                                animatorSet.iterator().next().addListener(object : AnimatorEndListener() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        handler.post {
                                            // Rebinds every row, and onBindViewHolder resets each
                                            // translationX to 0.
                                            notifyDataSetChanged()
                                        }
                                    }
                                })
                                start()
                            }
                        }
                    }
                } else {
                    // A single row slides back over 100 ms, and the list is then rebound in the
                    // same way.
                    viewHolder.itemView.animate().translationX(0f).setDuration(CANCEL_ANIMATION_DURATION.toLong())
                        .setListener(object : AnimatorEndListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                handler.post {
                                    notifyDataSetChanged()
                                }
                            }
                        })
                }
            }
        }
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BindableViewHolder) {
            holder.onViewRecycled()
        }
    }

    /**
     * The list passed in must already lack the removed item, because the notify call only
     * announces the change.
     */
    fun removeItem(positionToRemove: Int, items: List<BaseItem<*,*>>) {
        this.items = items.toMutableList()
        this.notifyItemRemoved(positionToRemove)
    }

    fun removeItemRange(fromPosition: Int, numberOfItems: Int, summaryItems: List<BaseItem<*,*>>) {
        this.items = summaryItems.toMutableList()
        this.notifyItemRangeRemoved(fromPosition, numberOfItems)
    }

    fun removeOnItemClickListener() {
        mOnItemClickListener = null
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickDashboardItem?) {
        mOnItemClickListener = onItemClickListener
    }

    /** Hands a row tap on as the item at the tapped position. */
    fun setOnItemClickListener(onItemClickListener: app.transactions.settings.OnItemClickListener) {
        setOnItemClickListener(object : app.listeners.OnItemClickListener {
            override fun onClick(position: Int) {
                onItemClickListener.onItemClick(items[position])
            }
        })
    }

    /**
     * Refills the same list object and rebinds everything, unlike the other update methods, which
     * swap in a copy and notify a single change.
     */
    fun update(items: List<BaseItem<*,*>>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    /**
     * position must be valid in both lists, and both must be the same size. The payload compares
     * the old and new items before the swap. The payload-taking bind is not overridden here, so
     * both notify calls end in the same full onBindViewHolder.
     */
    fun updateItem(items: List<BaseItem<*,*>>, position: Int) {
        if (this.items.size != items.size) {
            throw IllegalArgumentException("Size can not be different")
        }
        val item = this.items[position]
        val newItem = items[position]

        val payload = item.getChangePayload(newItem)

        this.items = items.toMutableList()

        if (payload != null) {
            this.notifyItemChanged(position, payload)
        } else {
            this.notifyItemChanged(position)
        }
    }

    override fun updateItemChanged(items: List<BaseItem<*,*>>, position: Int) {
        updateItem(items.toMutableList(), position)
    }

    override fun updateItemInserted(items: List<BaseItem<*,*>>, position: Int) {
        this.items = items.toMutableList()
        this.notifyItemInserted(position)
    }

    override fun updateItemMoved(items: List<BaseItem<*,*>>, previousPosition: Int, position: Int) {
        this.items = items.toMutableList()
        this.notifyItemMoved(previousPosition, position)
    }

    /**
     * Not part of the update callback. Callers pass the new list already holding count items from
     * position onward.
     */
    fun updateItemRangeInserted(items: List<BaseItem<*,*>>, position: Int, count: Int) {
        this.items = items.toMutableList()
        this.notifyItemRangeInserted(position, count)
    }

    override fun updateItemRemoved(items: List<BaseItem<*,*>>, positionToRemove: Int) {
        removeItem(positionToRemove, items.toMutableList())
    }

    companion object {
        private const val ALPHA_FULL = 1.0f
        /**
         * Share of the drag that a non-swipable row follows.
         */
        private const val NOT_ALLOWED_SWIPE_RATIO = 0.125f
        /**
         * Milliseconds for a row to slide back.
         */
        private const val CANCEL_ANIMATION_DURATION = 100
    }
}
